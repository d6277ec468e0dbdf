package com.easemob.chat;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: one chat message, text or picture, sent by this user or received.
 */
public class EMMessage {
    public enum Type {
        TXT, IMAGE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Type type;
    private final Direct direct;
    private final MessageBody body;
    /** The other side's user name: the receiver of a sent message, the sender of a received one. */
    private final String userName;

    EMMessage(Type type, Direct direct, MessageBody body, String userName) {
        this.type = type;
        this.direct = direct;
        this.body = body;
        this.userName = userName;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, Direct.SEND, new TextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String filePath, String to) {
        return new EMMessage(Type.IMAGE, Direct.SEND, new ImageMessageBody(filePath), to);
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public MessageBody getBody() {
        return body;
    }

    String getUserName() {
        return userName;
    }
}
