/*
 * Builds QrCodeActivity from the intent QrCodeActivity.newInstance returns, then checks what the
 * screen shows for a payment and for a refund, and that the cancel button calls its listener.
 */
package br.com.obnelia.pagseguro.plugpag.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.telnelin.mpos.R;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    @Test
    public void showsTitleAmountAndCodeAndCancelCallsTheListener() {
        // Type 0 with 1250 cents is a payment: the title reads payment, the value shows as R$
        // 12,50 with a decimal comma, and the image holds a drawn code.
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class,
                QrCodeActivity.newInstance(RuntimeEnvironment.getApplication(), "plugpag://qrcode?code=1", 1250, 0))
                .setup().get();

        assertEquals("Pagamento com QR Code", ((TextView) activity.findViewById(R.id.textview_info)).getText().toString());
        TextView value = activity.findViewById(R.id.textview_value);
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("R$ 12,50", value.getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrCodeView)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // At least one black pixel shows a code was drawn, and the first pixel, the top-left
        // corner, must be white.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.BLACK));
        assertEquals(Color.WHITE, pixels[0]);

        // A one-element array lets the lambda set a flag the test can read afterwards. The
        // listener is set after setup, and the click reaches it.
        boolean[] cancelled = new boolean[1];
        activity.setCancelListener(() -> cancelled[0] = true);
        activity.findViewById(R.id.button_cancel).performClick();
        assertTrue(cancelled[0]);
    }

    @Test
    public void refundTypeHidesTheAmount() {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class,
                QrCodeActivity.newInstance(RuntimeEnvironment.getApplication(), "plugpag://qrcode?code=2", 1250, 1))
                .setup().get();

        // With type 1 the title reads refund and the value view is GONE, so it takes up no space.
        assertEquals("Estorno com QR Code", ((TextView) activity.findViewById(R.id.textview_info)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.textview_value).getVisibility());
    }
}
