package com.easemob.chat;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: the body of a picture message, the local path of the picture.
 */
public class ImageMessageBody extends MessageBody {
    private final String localUrl;

    public ImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
