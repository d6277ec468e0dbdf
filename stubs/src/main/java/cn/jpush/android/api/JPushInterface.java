package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JPush push service (an outside service, not rebuilt), written from the app's
 * calls. It keeps what it is given and receives nothing; a custom message reaches the app as a
 * broadcast with action ACTION_MESSAGE_RECEIVED and the text in EXTRA_MESSAGE, which whoever plays
 * the service sends.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean debugMode;
    private static Context context;
    private static boolean resumed;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static BasicPushNotificationBuilder defaultBuilder;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void onResume(Context ctx) {
        resumed = true;
    }

    public static void onPause(Context ctx) {
        resumed = false;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Never null: the device's ANDROID_ID, or the package name where the device has none. */
    public static String getRegistrationID(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = ctx.getPackageName();
        }
        return "standin-" + id;
    }
}
