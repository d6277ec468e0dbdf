package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: init and its two switches keep what they are given.
 */
public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    private Context context;
    private boolean autoLogin;
    private boolean debugMode;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
