package com.belbevio.happyholidaycalendar.util.event;

/**
 * An event on the bus: its type code and an optional payload.
 */
public class EventMessage {
    /**
     * Codes in use include 105, 107, 108 and 109.
     */
    public int type;
    public Object data;

    public EventMessage() {
    }

    public EventMessage(int type) {
        this.type = type;
    }
}
