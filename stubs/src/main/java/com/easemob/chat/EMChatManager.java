package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls. Nothing goes over the network: login succeeds for a non-empty name and password, sent
 * messages are kept in memory per user, and receiveMessage plays the part of the service delivering
 * a text message from another user to the registered listeners. Callbacks run on the caller's
 * thread.
 */
public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    /** Told of each received message. */
    public interface MessageListener {
        void onMessageReceived(EMMessage message);
    }

    private final EMChatOptions options = new EMChatOptions();
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new ArrayList<>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void login(String username, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callBack.onError(-1, "username or password is empty");
        } else {
            callBack.onSuccess();
        }
    }

    /** Conversations are only kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void logout(EMCallBack callBack) {
        callBack.onSuccess();
    }

    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message, EMCallBack callBack) {
        getConversation(message.getUserName()).getAllMessages().add(message);
        callBack.onSuccess();
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** A text message from user "from" arrives: it joins that conversation and the listeners are told. */
    public EMMessage receiveMessage(String from, String text) {
        EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.RECEIVE, new TextMessageBody(text), from);
        getConversation(from).getAllMessages().add(message);
        for (MessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessageReceived(message);
        }
        return message;
    }
}
