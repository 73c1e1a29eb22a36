/*
 * Wraps another PlugPagEventListener. Every incoming event first closes any open QR code screen.
 * The event's custom message is then cleaned by the inherited sanitize, with the prefix handed to
 * the parent constructor. A new event with the same code and the cleaned message goes to the
 * wrapped listener.
 */
package br.com.obnelia.pagseguro.plugpag.listener;

import br.com.obnelia.pagseguro.plugpag.NotificationEventSanitizer;
import br.com.obnelia.pagseguro.plugpag.PlugPagEventData;
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener;
import br.com.obnelia.pagseguro.plugpag.qrcode.view.QrCodeActivity;

public class PlugPagNativeListener extends NotificationEventSanitizer implements PlugPagEventListener {

    PlugPagEventListener mEventListener;

    public PlugPagNativeListener(String prefix, PlugPagEventListener eventListener) {
        super(prefix);
        mEventListener = eventListener;
    }

    @Override
    public int onEvent(PlugPagEventData plugPagEventData) {
        QrCodeActivity.close();
        // A null event, a missing wrapped listener or a null message each return 0 without
        // forwarding, but the QR screen has already been closed.
        if (plugPagEventData == null) {
            return 0;
        }

        if (mEventListener == null) {
            return 0;
        }

        String message = plugPagEventData.getCustomMessage();
        if (message == null) {
            return 0;
        }

        message = sanitize(message);

        return mEventListener.onEvent(new PlugPagEventData(plugPagEventData.getEventCode(), message));
    }
}
