/*
 * Shows the welcome screen and then sends the user either to the main screen or to the login
 * screen. A pager shows four guide images while the stored "ISFIRST" flag is "YES", and a single
 * image otherwise. The adapter posts delayed messages to the handler. Message 2 fires when the
 * last guide page becomes current and opens login. Message 1 fires when the single-image page is
 * built and tries an automatic login with stored credentials. A successful login saves the user
 * fields, starts the chat login and opens the main screen; every other outcome opens login.
 */
package bm.fuxing.ui.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bm.fuxing.R;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.LogInfo;
import bm.fuxing.constant.Constants;
import bm.fuxing.demos.HttpUtilsDemo;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 *
 */

public class WelComeActivity extends BaseActivity {

    private ViewPager viewpager;
    /**
     * Created when the activity is constructed, so it runs on the main thread's looper. The two
     * message codes come only from the delayed sends in the adapter below.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 自动登陆
                    // Both reads default to "", so a credential that was never saved counts as
                    // empty and skips the network call.
                    String username = (String) SharePreferenceUtil.get(WelComeActivity.this, "PHONE", "");
                    String password = (String) SharePreferenceUtil.get(WelComeActivity.this, Constants.PASSWORD, "");
                    // The push registration id is sent with the login request along with the fixed
                    // address, app and class constants.
                    String id = JPushInterface.getRegistrationID(WelComeActivity.this);
                    Log.e("TAG=", id);
                    // With either credential missing there is nothing to log in with, so the login
                    // screen opens straight away.
                    if (TextUtils.isEmpty(username) ||TextUtils.isEmpty(password)) {
                       Intent intent = new Intent(WelComeActivity.this, LogActivity.class);
                       startActivity(intent);
                        finish();
                    }else {
                        HttpUtilsDemo.post(Constants.ADRESS, id, Constants.APP, Constants.CLASS, username, password, new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Intent intent = new Intent(WelComeActivity.this, LogActivity.class);
                                startActivity(intent);
                                finish();
                                ToastUtil.showToast(WelComeActivity.this, "联网失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response)){
                                    JSONObject obj = null;
                                    try {
                                        obj = new JSONObject(response);
                                        // A status of 0 means the login succeeded. A missing
                                        // "status" key throws JSONException, which the catch below
                                        // turns into a plain redirect to login.
                                        if (obj.getInt("status")==0){
                                            LogInfo logInfo = JsonUtils.changeToJsonBean(response, LogInfo.class);
                                            Log.e("环信:",logInfo.getData().getHx_name());
                                            // The chat login is not awaited: the main screen
                                            // starts whatever its outcome, and its failures are
                                            // only logged.
                                            HuanXin(logInfo.getData().getHx_name(),logInfo.getData().getHx_password());//登录环信
                                            Intent intent = new Intent();
                                            intent.setClass(WelComeActivity.this, MainActivity.class);
                                            // Storing "NO" makes later launches show the one-image
                                            // pager, which goes straight to automatic login.
                                            SharePreferenceUtil.put(WelComeActivity.this, "ISFIRST", "NO");
                                            SharePreferenceUtil.put(WelComeActivity.this, Constants.USER_ID,logInfo.getData().getUserid());
                                            SharePreferenceUtil.put(WelComeActivity.this, Constants.ORDER_ID,logInfo.getData().getOrder_id());
                                            SharePreferenceUtil.put(WelComeActivity.this, Constants.USER_NAME,logInfo.getData().getUsername());
                                            SharePreferenceUtil.put(WelComeActivity.this, Constants.USER_GROUP_ID,logInfo.getData().getUser_group_id());
                                            String avatar = logInfo.getData().getAvatar();
                                            SharePreferenceUtil.put(WelComeActivity.this, Constants.AVATAR,avatar);
                                            startActivity(intent);
                                            finish();
                                        }else {
                                            // The server's "msg" text is shown before redirecting.
                                            // If "msg" is absent, getString throws and the catch
                                            // redirects without a toast.
                                            ToastUtil.showToast(WelComeActivity.this, obj.getString("msg"));
                                            Intent intent = new Intent();
                                            intent.setClass(WelComeActivity.this, LogActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        startActivity(new Intent(WelComeActivity.this, LogActivity.class));
                                        finish();
                                    }
                                } else {
                                    startActivity(new Intent(WelComeActivity.this, LogActivity.class));
                                    finish();
                                }
                            }
                        });
                    }
                    break;
                // Posted when the last page of the four-image guide becomes current, so a first
                // launch always goes to manual login.
                case 2:// 初次登陆
                    Intent intent = new Intent(WelComeActivity.this, LogActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.welcome_layout);

        //开启加密传输模式
        MobclickAgent.enableEncrypt(true);


        // Defaults to "YES", so a fresh install, with nothing stored yet, gets the full four-page
        // guide.
        String isfist = (String) SharePreferenceUtil.get(this, "ISFIRST", "YES");

        int[] images = new int[]{R.drawable.first, R.drawable.second, R.drawable.thred, R.drawable.action};
        int[] images1 = new int[]{R.drawable.action};
        viewpager = (ViewPager) findViewById(R.id.welcome_viewpager);
        // The array length decides the flow later: length 1 triggers auto-login in
        // instantiateItem, and length 4 triggers the login screen in setPrimaryItem.
        if ("YES".equals(isfist)) {
            viewpager.setAdapter(new pagerAdapter(images));
        } else {
            viewpager.setAdapter(new pagerAdapter(images1));
        }
        viewpager.setCurrentItem(0);

        // 极光推送
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon;
        // Lights plus auto-cancel, so a tapped notification is removed from the status bar.
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // The same builder is registered under id 2 and as the default, so both receive sound,
        // vibration and lights.
        JPushInterface.setPushNotificationBuilder(2, builder);
        JPushInterface.setDefaultPushNotificationBuilder(builder);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Pages are plain ImageViews built from drawable ids. The adapter also drives navigation by
     * posting to mhandler.
     */
    class pagerAdapter extends PagerAdapter {
        private int[] images;

        public pagerAdapter(int[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(WelComeActivity.this);
            imageView.setBackgroundResource(images[position]);

            // In the one-image pager, building page 0 schedules auto-login one second later.
            if (images.length == 1) {
                mhandler.sendEmptyMessageDelayed(1, 1000);
            }

            container.addView(imageView);
            return imageView;
        }

        /**
         * setPrimaryItem runs on every layout pass, not only on page changes. For the four-image
         * guide, reaching position 3 schedules message 2. The hasMessages check keeps repeated
         * calls from queuing a second redirect, and isFinishing stops a post after the activity
         * has already left.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The last guide page is the one shown; the pager builds it ahead while the one before shows.
            if (images.length > 2 && images.length - 1 == position && !mhandler.hasMessages(2) && !isFinishing()) {
                mhandler.sendEmptyMessageDelayed(2, 1000);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }

    /**
     * Forwards the lifecycle to the push and analytics libraries so they can track when this
     * screen is in the foreground; onPause below is the matching half.
     */
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    /**
     * Skips the chat login when either chat credential from the login response is empty. On
     * success it loads stored conversations, and errors are only logged.
     */
    private void HuanXin(final String username, final String pwd) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            EMChatManager.getInstance().login(username, pwd, new EMCallBack() {
                public void onSuccess() {
                    EMChatManager.getInstance().loadAllConversations();
                    Log.e("main", "登陆聊天服务器success！");
                }

                @Override
                public void onProgress(int i, String s) {

                }

                public void onError(int i, String s) {
                    Log.e("main", "登陆聊天服务器失败！");
                }
            });
        }
    }

    /**
     * Left empty so Back does nothing, and the user cannot leave before the handler picks the next
     * screen.
     */
    @Override
    public void onBackPressed() {

    }
}
