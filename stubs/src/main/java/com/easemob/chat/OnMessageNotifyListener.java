package com.easemob.chat;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: the notification texts the app supplies (App.HUANXIN).
 */
public interface OnMessageNotifyListener {
    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    String onSetNotificationTitle(EMMessage message);

    int onSetSmallIcon(EMMessage message);
}
