/*
 * Logs a user in with phone and password. Once both fields pass a non-empty check,
 * HttpUtilsDemo.post sends them with the JPush registration id and the app constants. A status 0
 * reply is parsed into LogInfo, its fields are saved through SharePreferenceUtil, the chat account
 * is logged in and MainActivity opens. Any other status shows the server's msg. The
 * forgot-password page is opened for a result and can hand back a phone number to prefill.
 */
package bm.fuxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.LogInfo;
import bm.fuxing.constant.Constants;
import bm.fuxing.demos.HttpUtilsDemo;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LogActivity extends BaseActivity {

    /**
     * Request code for ForgetPwdActivity, checked again in onActivityResult.
     */
    private static final int FORGET_PWD = 1;

    private ImageView back;
    private TextView tv_head_title;
    private EditText log_phone;
    private EditText log_pwd;
    private TextView log_login;
    private TextView log_forget;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_log);
        back = (ImageView) findViewById(R.id.back);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText("登录");
        // INVISIBLE hides the arrow but keeps its space in the title bar; no click listener is set
        // on it here.
        back.setVisibility(View.INVISIBLE);
        tv_head_title.setVisibility(View.VISIBLE);
        log_phone = (EditText) findViewById(R.id.log_phone);
        log_pwd = (EditText) findViewById(R.id.log_pwd);
        log_login = (TextView) findViewById(R.id.log_login);
        log_forget = (TextView) findViewById(R.id.log_forget);
    }

    @Override
    protected void setListener() {
        log_login.setOnClickListener(this);
        log_forget.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_login:
                login();
                break;
            case R.id.log_forget:
                startActivityForResult(new Intent(this, ForgetPwdActivity.class), FORGET_PWD);
                overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                break;
        }
    }

    private void login() {
        final String phone = log_phone.getText().toString().trim();
        final String password = log_pwd.getText().toString().trim();
        // The phone is checked before the password, so with both empty only the phone prompt
        // shows.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        // The loading dialog stays up until one of the callbacks below dismisses it.
        ShowSVProgressHUD();
        HttpUtilsDemo.post(Constants.ADRESS, JPushInterface.getRegistrationID(this), Constants.APP, Constants.CLASS, phone, password, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                ToastUtil.showToast(LogActivity.this, "联网失败");
            }

            @Override
            public void onResponse(String response) {
                // Dismissed first, so every path closes the dialog, including an empty or
                // unparsable reply.
                dismissLoadingDialog();
                // An empty reply ends here with no message.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getInt("status") == 0) {
                            // The whole reply is parsed again as LogInfo; its data object supplies
                            // the ids and names stored below.
                            LogInfo logInfo = JsonUtils.changeToJsonBean(response, LogInfo.class);
                            // Other screens read these keys back; for example, ChatActivity takes
                            // USER_ID as a record's sender.
                            SharePreferenceUtil.put(LogActivity.this, "PHONE", phone);
                            SharePreferenceUtil.put(LogActivity.this, Constants.PASSWORD, password);
                            SharePreferenceUtil.put(LogActivity.this, "ISFIRST", "NO");
                            SharePreferenceUtil.put(LogActivity.this, Constants.USER_ID, logInfo.getData().getUserid());
                            SharePreferenceUtil.put(LogActivity.this, Constants.ORDER_ID, logInfo.getData().getOrder_id());
                            SharePreferenceUtil.put(LogActivity.this, Constants.USER_NAME, logInfo.getData().getUsername());
                            SharePreferenceUtil.put(LogActivity.this, Constants.USER_GROUP_ID, logInfo.getData().getUser_group_id());
                            SharePreferenceUtil.put(LogActivity.this, Constants.AVATAR, logInfo.getData().getAvatar());
                            // The chat login is asynchronous and its result is only logged.
                            // MainActivity opens without waiting for it.
                            HuanXin(logInfo.getData().getHx_name(), logInfo.getData().getHx_password());//登录环信
                            startActivity(new Intent(LogActivity.this, MainActivity.class));
                            // finish removes the login page from the back stack, so pressing back
                            // in MainActivity does not return here.
                            finish();
                        } else {
                            ToastUtil.showToast(LogActivity.this, obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A malformed reply only prints a stack trace; the user sees nothing once
                        // the dialog closes.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void HuanXin(String username, String pwd) {
        EMChatManager.getInstance().login(username, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads the conversations kept on the device once the chat login succeeds; a
                // failure is only logged.
                EMChatManager.getInstance().loadAllConversations();
                Log.e("main", "登陆聊天服务器success！");
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Log.e("main", "登陆聊天服务器失败！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only on result code 3 is the "USERNAME" extra copied into the phone field; other results
        // leave the field alone.
        if (requestCode == FORGET_PWD && resultCode == 3) {
            log_phone.setText(data.getStringExtra("USERNAME"));
        }
    }
}
