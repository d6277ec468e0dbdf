package bm.fuxing.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base for activities. onCreate runs initView, setListener and processLogic in that order. Holds
 * one loading dialog for the activity and the fragments it hosts.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    /**
     * 初始化布局
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * 处理业务逻辑
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {

    }

    /**
     * 显示加载框
     */
    public void ShowSVProgressHUD() {
        showLoadingDialog();
    }

    /**
     * 显示加载框. A second call while it shows does nothing.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载框. Replies can arrive after the activity is destroyed, when its windows are already
     * gone, so nothing is done then.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isDestroyed()) {
            mLoadingDialog.dismiss();
        }
    }
}
