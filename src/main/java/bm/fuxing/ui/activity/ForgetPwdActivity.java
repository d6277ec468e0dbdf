/*
 * Lets a user reset a password in two button-driven steps. The send button posts the phone number
 * to request a verification code. On a status-0 reply, the code from the reply is kept in a field
 * and a one-second countdown starts on the send button. The confirm button validates the inputs
 * and compares the typed code with the stored one before posting the reset. On success the
 * activity returns result code 3 with the phone from the reply under "USERNAME" and finishes. The
 * countdown runs on a Handler that re-posts message 0 each second; at zero it restores count to 60
 * and re-enables sending through flag.
 */
package bm.fuxing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.BaseBean;
import bm.fuxing.bean.SendMessageInfo;
import bm.fuxing.constant.Constants;
import bm.fuxing.demos.HttpUtilsDemo;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.ToastUtil;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    private ImageView back;
    private TextView tv_head_title;
    private EditText edt_phone;
    private TextView shuoming;

    /**
     * Seconds left in the countdown. The Handler lowers it by one per tick and sets it back to 60
     * once it reaches zero; the confirm branch checks it is above zero.
     */
    private int count = 60;
    /**
     * Gate for the send button. It starts true, turns false when a countdown starts and true again
     * when it ends, so taps during the countdown do nothing.
     */
    private boolean flag = true;
    private EditText edt_message;
    private EditText edt_pwd;
    private EditText edt_pwd_confirm;
    private String phone;
    /**
     * Verification code read from the send reply's data. The confirm step compares the typed code
     * against it and passes it to the reset request. It stays null until a code request succeeds.
     */
    private String yanzheng;
    private TextView tv_send;
    private TextView queding;
    /**
     * Inflates the layout and binds the views; listeners are attached afterwards in setListener,
     * so the views must already be bound there.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);
        back = (ImageView) findViewById(R.id.back);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);

        edt_message = (EditText) findViewById(R.id.edt_message);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        edt_pwd_confirm = (EditText) findViewById(R.id.edt_pwd_confirm);

        tv_head_title.setText("忘记密码");
        back.setVisibility(View.VISIBLE);
        tv_head_title.setVisibility(View.VISIBLE);

        edt_phone = (EditText) findViewById(R.id.edt_phone);
        tv_send = (TextView) findViewById(R.id.tv_send);
        queding = (TextView) findViewById(R.id.queding);
        shuoming = (TextView) findViewById(R.id.shuoming);
    }

    /**
     * All three clicks are handled by this activity's onClick, which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        queding.setOnClickListener(this);
    }

    /**
     * No start-up loading is needed; all work begins from clicks.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send:
                // While a countdown runs, flag is false and taps on send are dropped without any
                // message.
                if (flag){
                    String  phoneNumber = edt_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.showToast(this, "请写入号码");
                        return;
                    } else {
                      HttpUtilsDemo.regist_post(Constants.ADRESS, "forgotpassword", phoneNumber, new StringCallback() {


                          @Override
                          public void onError(Request request, Exception e) {
                              ToastUtil.showToast(ForgetPwdActivity.this,"联网失败");
                          }

                          @Override
                          public void onResponse(String response) {

                              if (!TextUtils.isEmpty(response)) {
                                  try {
                                      JSONObject jsonObject = new JSONObject(response);
                                      int status = jsonObject.getInt("status");
                                      // Status 0 is treated as success: the code is stored and the
                                      // countdown begins. Any other status shows the server's
                                      // "msg" text and leaves flag true, so sending can be
                                      // retried.
                                      switch (status) {
                                          case 0:
                                              SendMessageInfo sendMessageInfo = JsonUtils.changeToJsonBean(response, SendMessageInfo.class);
                                              yanzheng = sendMessageInfo.getData().getCode();
                                              setDaojishi();
                                              break;
                                          default:
                                              ToastUtil.showToast(ForgetPwdActivity.this, jsonObject.getString("msg"));
                                              break;
                                      }
                                  } catch (JSONException e) {
                                      e.printStackTrace();
                                  }
                              }
                          }
                      });
                    }
                }
                break;
            case R.id.queding:
                // The checks below run in order and stop at the first failure, each with its own
                // toast. The order is: empty phone, empty code, empty password, empty
                // confirmation, mismatched passwords, then a typed code that differs from the
                // stored one.
                if (count>0){
                    String  phoneNumber = edt_phone.getText().toString().trim();
                    String msg = edt_message.getText().toString().trim();
                    String pwd = edt_pwd.getText().toString().trim();
                    String pwd_confirm = edt_pwd_confirm.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.showToast(this, "请输入号码");
                        return;
                    }
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(this, "请输入验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtil.showToast(this, "请输入注册密码");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd_confirm)) {
                        ToastUtil.showToast(this, "请输入注册密码");
                        return;
                    }
                    if (!pwd.equals(pwd_confirm)) {
                        ToastUtil.showToast(this, "两次密码不一致");
                        return;
                    }
                    // If no code was ever received, yanzheng is null, equals returns false, and
                    // the user is told the code is wrong.
                    if (!msg.equals(yanzheng)){
                        ToastUtil.showToast(this,"验证码错误,请重新获取");
                        return;
                    }
                    if (TextUtils.isEmpty(yanzheng)){
                        yanzheng = "";
                    }
                    // Sends the phone, both password entries and the stored code in one reset
                    // request.
                    HttpUtils.ForgotPassword(phoneNumber, pwd, pwd_confirm, phoneNumber, yanzheng, new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil.showToast(ForgetPwdActivity.this, "联网失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int status = jsonObject.getInt("status");
                                    switch (status) {
                                        // On status 0 the reply is parsed into BaseBean, and its
                                        // data phone is placed in the result Intent. Result code 3
                                        // is set before finish so the caller receives it, then the
                                        // back animation plays.
                                        case 0:
                                            BaseBean logInfo = JsonUtils.changeToJsonBean(response, BaseBean.class);
                                            Intent intent = new Intent();
                                            intent.putExtra("USERNAME", logInfo.getData().getPhone());
                                            ToastUtil.showToast(ForgetPwdActivity.this, "密码重置成功");
                                            setResult(3, intent);
                                            finish();
                                            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                                            break;
                                        default:
                                            ToastUtil.showToast(ForgetPwdActivity.this, jsonObject.getString("msg"));
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    });
                }else {
                    ToastUtil.showToast(this,"已超时");
                }
                break;
            // Finishes without calling setResult, so the caller gets no "USERNAME" extra.
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; the onResume here and the onPause below form a pair for each
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    // 设置倒计时
    private void setDaojishi() {
        // The first tick is sent immediately so the button shows "60s" at once. Setting flag false
        // then blocks further code requests until the Handler reaches zero.
        handler.sendEmptyMessage(0);
        flag = false;
    }
    /**
     * Tick handler for the countdown. With count 60, the first tick shows "60s", leaves 59 and
     * schedules the next tick 1000 ms later. After sixty ticks, count is 0, and the sixty-first
     * tick shows the resend text, clears the queue, reopens sending and restores count to 60. The
     * display therefore runs from 60s down to 1s over about a minute.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (count <= 0) {
                tv_send.setText("重新获取");
                // Clears any queued tick so no stray message keeps counting after the reset.
                handler.removeCallbacksAndMessages(null);
                flag = true;
                count = 60;
            } else {
                tv_send.setText(count + "s");
                count--;
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    };
}
