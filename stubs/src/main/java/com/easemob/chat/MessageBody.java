package com.easemob.chat;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: the common type of what EMMessage.getBody() returns.
 */
public abstract class MessageBody {
}
