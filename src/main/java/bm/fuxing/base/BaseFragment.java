/*
 * Base for fragments that hand layout building to subclasses. onCreateView calls FragemntInitView
 * to get the view, then onViewCreated passes that view to UseView, so setup always runs after
 * inflation. onAttach casts the host to BaseActivity, so a fragment hosted anywhere else fails on
 * attach. The loading helpers forward to that activity's dialog.
 */
package bm.fuxing.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    public static String LogName = "====================";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the subclass returns null, the call falls back to the default, and the fragment is
        // left without a view, so UseView is not reached.
        View view = FragemntInitView(inflater);
        if (view == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UseView(view);
    }

    /**
     * 获取Fragment 布局文件
     *
     * @param layoutInflater
     * @return
     */
    abstract public View FragemntInitView(LayoutInflater layoutInflater);

    /**
     * 执行fragment初始化
     *
     * @param view
     */
    abstract public void UseView(View view);

    /**
     * 控制台
     *
     * @param s
     */
    public void LogE(String s) {
        // Every subclass logs under the same tag, LogName plus "===". LogName is public and
        // static, so changing it retags them all.
        Log.e(BaseFragment.LogName + "===", s);

    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Needs onAttach to have run first, since mActivity is null until then.
        mActivity.showLoadingDialog();
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        // Dismissed whether or not this fragment is still shown, as showLoading shows it either way.
        if (mActivity != null)
            mActivity.dismissLoadingDialog();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        mActivity= (BaseActivity) context;
    }
}
