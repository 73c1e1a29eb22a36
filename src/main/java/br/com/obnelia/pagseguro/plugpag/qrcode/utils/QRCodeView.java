/*
 * Encodes a string with ZXing's QRCodeWriter and shows the result as this ImageView's bitmap.
 * setQRCode turns the encoder's module matrix into a pixel array, then into the bitmap it sets on
 * the view.
 */
package br.com.obnelia.pagseguro.plugpag.qrcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows the QR code of a text, drawn black on white.
 */
public class QRCodeView extends ImageView {

    /**
     * Width and height requested from the encoder; the bitmap takes the size the returned matrix
     * reports.
     */
    private static final int SIZE = 512;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQRCode(String text) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            // An encoding failure reaches the caller as an unchecked IllegalArgumentException
            // wrapping the WriterException.
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Row-major index: pixel (x, y) lands at y * width + x, e.g. on a 512-wide matrix
                // (3, 2) goes to 2 * 512 + 3 = 1027.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        setImageBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888));
    }
}
