package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service (an outside service, not rebuilt), written from the app's
 * calls: the look of a push notification, as WelComeActivity sets it.
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    private final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
