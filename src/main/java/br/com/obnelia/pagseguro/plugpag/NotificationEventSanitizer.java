package br.com.obnelia.pagseguro.plugpag;

/**
 * Cleans the pinpad's display text before it reaches the app: the given prefix is taken off the
 * start, and line breaks and the padding of the display lines become single spaces.
 */
public class NotificationEventSanitizer {

    private final String mPrefix;

    public NotificationEventSanitizer(String prefix) {
        mPrefix = prefix;
    }

    /**
     * The prefix is removed once, only at the start, and a null message throws. "PINPAD:INSERIR\n
     * CARTAO " becomes "INSERIR CARTAO".
     */
    protected String sanitize(String message) {
        if (mPrefix != null && !mPrefix.isEmpty() && message.startsWith(mPrefix)) {
            message = message.substring(mPrefix.length());
        }
        return message.replaceAll("\\s+", " ").trim();
    }
}
