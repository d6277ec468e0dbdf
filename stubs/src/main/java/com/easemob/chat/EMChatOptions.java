package com.easemob.chat;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: the chat options keep what they are given.
 */
public class EMChatOptions {
    private boolean useRoster;
    private boolean notifyBySoundAndVibrate;
    private boolean showNotificationInBackgroud;
    private OnMessageNotifyListener notifyListener;

    public void setUseRoster(boolean useRoster) {
        this.useRoster = useRoster;
    }

    public void setNotifyBySoundAndVibrate(boolean notifyBySoundAndVibrate) {
        this.notifyBySoundAndVibrate = notifyBySoundAndVibrate;
    }

    public void setShowNotificationInBackgroud(boolean showNotificationInBackgroud) {
        this.showNotificationInBackgroud = showNotificationInBackgroud;
    }

    public void setNotifyText(OnMessageNotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }
}
