/*
 * Builds a profile screen with a link to AboutActivity and a logout flow. FragemntInitView
 * inflates the layout and sets up the header, and UseView then wires the two clickable rows to
 * onClick. Logout first asks for confirmation through CustomDialog. It then signs out of the chat
 * service, blanks the stored session values and replaces the current activity with LogActivity.
 */
package bm.fuxing.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.base.BaseFragment;
import bm.fuxing.constant.Constants;
import bm.fuxing.ui.activity.AboutActivity;
import bm.fuxing.ui.activity.LogActivity;
import bm.fuxing.utils.LogUtil;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.view.CustomDialog;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

public class WoDeFragment extends BaseFragment implements View.OnClickListener {
    private TextView aboutmy_b;
    private TextView aboutmy_c;
    private TextView aboutmy_a;
    private Intent intent;
    private ImageView back;
    private TextView tv_head_title;

    @Override
    public View FragemntInitView(LayoutInflater inflater) {
        // Unlike ShiWu_Fragment, no view is cached here, so each call inflates a new tree.
        View view = inflater.inflate(R.layout.aboutmy_layout, null);
        back = (ImageView) view.findViewById(R.id.back);
        tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
        tv_head_title.setText("个人中心");
        // INVISIBLE hides the back button but keeps its space in the header layout.
        back.setVisibility(View.INVISIBLE);
        tv_head_title.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void UseView(View view) {
        aboutmy_a = (TextView) view.findViewById(R.id.aboutmy_a);
        aboutmy_c = (TextView) view.findViewById(R.id.aboutmy_c);
        aboutmy_a.setOnClickListener(this);
        aboutmy_c.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutmy_a:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                break;
            case R.id.aboutmy_c:
                // The dialog is final so the anonymous listener can dismiss it. On confirm,
                // backLog runs before the dialog is dismissed.
                final CustomDialog dialog = new CustomDialog(getActivity(), R.style.mystyle, R.layout.customdialog_no_phone, "温馨提示", "确定是否要退出?", "取消", "确定");
                dialog.setBtnListener(new CustomDialog.DialogListener() {
                    @Override
                    public void confirmOnclick() {
                        backLog();
                        dialog.dismiss();
                    }
                    @Override
                    public void cancelOnclick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }
    private void backLog() {
        // Logout is asynchronous and its callbacks only log. The lines after this do not wait for
        // it, so the stored values are cleared whatever the outcome.
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("TAG", "Logout--onSuccess");
            }
            @Override
            public void onError(int code, String message) {
                LogUtil.e("TAG", "Logout--onError");
            }
            @Override
            public void onProgress(int progress, String status) {
                LogUtil.e("TAG", "Logout--onProgress");
            }
        });
        // Each key is overwritten with an empty string rather than removed. ShiWu_Fragment reads
        // USER_ID and ORDER_ID with an empty default, so it sees the same value either way.
        SharePreferenceUtil.put(getActivity(), Constants.USERNAME, "");
        SharePreferenceUtil.put(getActivity(), Constants.EXTRA_REGISTRATION_ID,"");
        SharePreferenceUtil.put(getActivity(), Constants.USER_ID, "");
        SharePreferenceUtil.put(getActivity(), Constants.ORDER_ID, "");
        SharePreferenceUtil.put(getActivity(), Constants.USER_GROUP_ID, "");
        SharePreferenceUtil.put(getActivity(), Constants.AVATAR, "");
        SharePreferenceUtil.put(getActivity(),Constants.XDAVATAR,"");
        SharePreferenceUtil.put(getActivity(), Constants.USER_NAME, "");
        // finish only schedules the end of the activity, so getActivity still returns it when the
        // next lines build the LogActivity intent.
        getActivity().finish();
        intent = new Intent(getActivity(),LogActivity.class);
        startActivity(intent);
    }
}
