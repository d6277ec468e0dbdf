/*
 * Shows the app's name and version under a "关于" title. The back arrow and the system back key both
 * close the page with the same back_enter/back_exit slide.
 */
package bm.fuxing.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.BuildConfig;
import bm.fuxing.R;
import bm.fuxing.base.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    private ImageView back;
    private TextView tv_head_title;
    private TextView about_name;
    private TextView about_version;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        back = (ImageView) findViewById(R.id.back);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText("关于");
        back.setVisibility(View.VISIBLE);
        tv_head_title.setVisibility(View.VISIBLE);
        about_name = (TextView) findViewById(R.id.about_name);
        // The name is read from the installed application's info rather than written here;
        // loadLabel falls back to the package name when no label is set.
        about_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        about_version = (TextView) findViewById(R.id.about_version);
        // VERSION_NAME is fixed at build time, so a build named 1.2 shows "版本 1.2".
        about_version.setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Called right after finish so that closing uses the back slide instead of the
                // default transition.
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
