/*
 * Sets up process-wide services when the app process starts. It keeps itself in a static instance
 * and becomes the default uncaught-exception handler. It creates a shared Gson, gives the
 * OkHttpUtils client a 10-second connect timeout, starts JPush and configures GalleryFinal. Last,
 * it starts the Easemob chat SDK, but only in the process named after the package. The static
 * getters return null until onCreate has run.
 */
package bm.fuxing.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import bm.fuxing.R;
import bm.fuxing.utils.gallery.GlideImageLoader;
import bm.fuxing.utils.gallery.GlidePauseOnScrollListener;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.security.auth.x500.X500Principal;

public class App extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static App mInstance;

    public static String AppFilePath = "app";

    //  isDebuggable===根据签名判断 debug/release
    private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
    /**
     * Built once in initGallery and handed out by getFunctionConfig.
     */
    private static FunctionConfig functionConfig;
    public static Gson mGson;
    public static String registrationID;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // An exception that escapes on any thread ends in uncaughtException, which kills the
        // process.
        Thread.setDefaultUncaughtExceptionHandler(this);
        mGson = new Gson();
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        // 10000 ms is 10 seconds. It is set on the client that OkHttpUtils hands out, so later
        // requests made through OkHttpUtils use it.
        okHttpClient.setConnectTimeout(10000L, TimeUnit.MILLISECONDS);
        JPushInterface.setDebugMode(true);    //Set debug mode 正式版的时候设置false，关闭调试
        JPushInterface.init(this);     // Initialize JPush
        initGallery();

        HUANXIN();
    }

    private void initGallery() {
        //设置主题
        ThemeConfig theme = ThemeConfig.DEFAULT;
        //配置功能
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnablePreview(true)
                .setMutiSelectMaxSize(4)
                .build();
        //配置imageloader
        ImageLoader imageloader = new GlideImageLoader();
        // Binds the Glide loader, the default theme, a pause-on-scroll listener and the function
        // config: camera on, preview on, at most 4 images per multi-select. GalleryFinal.init must
        // receive it before any gallery screen is opened.
        CoreConfig coreConfig = new CoreConfig.Builder(App.this, imageloader, theme)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(true, true))
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * Walks the app's signing certificates and parses each as X.509. It returns true as soon as
     * one subject equals DEBUG_DN, so a single release-signed certificate gives false. A missing
     * package or an unparsable certificate is caught and leaves the result false.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        try {
            PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;
            for (int i = 0; i < signatures.length; i++) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                // Each pass overwrites the flag, but the break on true means a match is never
                // overwritten by a later certificate.
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (debuggable)
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (CertificateException e) {
        }
        Log.d("isDebuggable=====", debuggable + "");
        return debuggable;
    }


    public final String PREF_USERNAME = "苹果用户";

    //获取实例
    public static App getInstance() {
        return mInstance;
    }

    public static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static Gson getGson() {
        return mGson;
    }

    /**
     * Application.onCreate runs in every process of the app. The chat SDK is set up only when the
     * current process name equals the package name, so extra processes do not set it up again.
     */
    private void HUANXIN() {
        int pid = android.os.Process.myPid();
        // getAppName gives null when no running process matches the pid or when its name lookup
        // fails. Both cases take the non-main branch.
        String processAppName = getAppName(pid);
        // 如果IM SDK未做多进程配置，需要做以下判断，特别是使用了高德地图或第三方推送时，判断是否又启动了额外的进程
        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            Log.e("tag", "enter the service process!");
            // 则此application::onCreate 是被service 调用的，直接返回
        } else {
            EMChat.getInstance().init(App.this);
            // With auto-login off, the SDK does not sign in by itself at startup.
            EMChat.getInstance().setAutoLogin(false);
            EMChat.getInstance().setDebugMode(true);// 在做打包混淆时，关闭debug模式，避免消耗不必要的资源

            // 获取到EMChatOptions对象
            EMChatManager.getInstance().getChatOptions().setUseRoster(true);
            EMChatOptions options = EMChatManager.getInstance()
                    .getChatOptions();

            //设置消息通知
            options.setNotifyBySoundAndVibrate(true);
            options.setShowNotificationInBackgroud(true);
            // Supplies the status-bar text, title and small icon the SDK uses when it posts a chat
            // notification.
            options.setNotifyText(new OnMessageNotifyListener() {
                @Override
                public String onNewMessageNotify(EMMessage message) {
                    //设置状态栏的消息提示，可以根据message的类型做相应的提示
                    // Only text messages get a ticker, taken from the message body. Every other
                    // type returns null.
                    if (message.getType() == EMMessage.Type.TXT)
                        return ((TextMessageBody) message.getBody()).getMessage();
                    else
                        return null;
                }

                @Override
                public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
                    // Every non-text type is counted as pictures. For example, 2 senders and 5
                    // text messages give "2个好友，发来了5条消息", while a last message of any other type
                    // gives "…5张图片".
                    if (message.getType() == EMMessage.Type.TXT)
                        return fromUsersNum + "个好友，发来了" + messageNum + "条消息";
                    else
                        return fromUsersNum + "个好友，发来了" + messageNum + "张图片";
                }

                @Override
                public String onSetNotificationTitle(EMMessage message) {
                    //修改标题
                    return null;
                }

                // Each notification uses the launcher icon, whatever the message.
                @Override
                public int onSetSmallIcon(EMMessage message) {
                    //设置小图标
                    return R.mipmap.ic_launcher;
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * The process is killed at once, and the throwable is not logged or passed on here.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Scans the running processes for the one with this pid and returns its name. For a secondary
     * process such as "<package>:suffix", getApplicationInfo throws because that name is not a
     * package. The catch skips the entry, and null is returned. The label the call produces is
     * discarded.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

}
