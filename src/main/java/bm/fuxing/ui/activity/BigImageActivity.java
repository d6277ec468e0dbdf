/*
 * Full-screen viewer: Glide loads the "photoPath" extra into a single ImageView, and tapping the
 * image closes the page.
 */
package bm.fuxing.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bm.fuxing.R;
import bm.fuxing.base.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * 查看大图: extra "photoPath", a URL or a local file path; a tap closes it.
 */
public class BigImageActivity extends BaseActivity {

    private ImageView big_image;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_big_image);
        big_image = (ImageView) findViewById(R.id.big_image);
    }

    @Override
    protected void setListener() {
        big_image.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Runs after initView, so big_image has already been found. Glide takes either a URL or a
        // file path string here.
        Glide.with(this).load(getIntent().getStringExtra("photoPath")).into(big_image);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
