package com.obmeno.sharephoto.entity;

/**
 * EventBus message: a type that tells receivers what changed, and an optional object such as a
 * new name.
 */
public class Event {
    private int messageType;
    /**
     * Null when the event was made with the type alone.
     */
    private Object object;

    public Event(int messageType) {
        this.messageType = messageType;
    }

    public Event(int messageType, Object object) {
        this.messageType = messageType;
        this.object = object;
    }

    public int getMessageType() {
        return messageType;
    }

    public Object getObject() {
        return object;
    }
}
