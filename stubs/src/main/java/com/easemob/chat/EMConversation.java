package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: the messages exchanged with one user, kept in memory, oldest first.
 */
public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
