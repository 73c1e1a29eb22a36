/*
 * Holds one event as an immutable, Serializable pair of code and text. The single-argument
 * constructors fill the missing half: a text alone is tagged EVENT_CODE_CUSTOM_MESSAGE, and a code
 * alone carries a null text.
 */
package br.com.obnelia.pagseguro.plugpag;

import java.io.Serializable;

/**
 * One event of an operation: an event code, or a custom text message under code -2.
 */
public class PlugPagEventData implements Serializable {

    public static final int EVENT_CODE_CUSTOM_MESSAGE = -2;
    public static final int EVENT_CODE_WAITING_CARD = 1;
    public static final int EVENT_CODE_INSERTED_CARD = 2;
    public static final int EVENT_CODE_PIN_REQUESTED = 3;
    public static final int EVENT_CODE_AUTHORIZING = 4;
    public static final int EVENT_CODE_WAITING_REMOVE_CARD = 5;

    private final int eventCode;
    private final String customMessage;

    public PlugPagEventData(String customMessage) {
        this(EVENT_CODE_CUSTOM_MESSAGE, customMessage);
    }

    public PlugPagEventData(int eventCode) {
        this(eventCode, null);
    }

    /**
     * Keeps both values as given, with no check that the code is one of the constants above;
     * PlugPag.onNativeEvent builds each event this way.
     */
    public PlugPagEventData(int eventCode, String customMessage) {
        this.eventCode = eventCode;
        this.customMessage = customMessage;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    @Override
    public String toString() {
        return "PlugPagEventData{eventCode=" + eventCode + ", customMessage='" + customMessage + "'}";
    }
}
