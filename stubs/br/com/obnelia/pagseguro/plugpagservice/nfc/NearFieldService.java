/*
 * STAND-IN for the terminal's NFC service (NearFieldService, part of the terminal's payment service
 * app), with the contactless card on its reader; neither exists on any machine here. A plain
 * Messenger-served handler that answers the wrapper's OPERATION_NFC_* messages with the
 * post-operation intent its NFC connections read. The card is held in memory: 64 slots of data and
 * key, a write stores the slots sent, a read returns them; the "Directly" calls work on one slot
 * while the listening mode is started. Results use NFC_RET_OK.
 */
package br.com.obnelia.pagseguro.plugpagservice.nfc;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.Arrays;
import java.util.HashMap;

import br.com.obnelia.pagseguro.plugpagservice.payment.PlugPagService;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData;

public class NearFieldService extends Handler {

    private static final int NFC_ERROR = -1;
    private static final int SLOTS = 64;
    private static final byte[] SERIAL_NUMBER = {0x04, 0x3A, 0x5C, 0x12};
    private static final byte[] ATQA_SAK = {0x00, 0x04, 0x08};
    private static final byte LEDS = 8 | 4 | 2 | 1;
    private static final byte MAX_FREQUENCY = 6;

    private final byte[][] data = new byte[SLOTS][16];
    private final byte[][] keys = new byte[SLOTS][];
    private boolean listening;

    public NearFieldService() {
        super(Looper.getMainLooper());
        for (int slot = 0; slot < SLOTS; slot++) {
            keys[slot] = new byte[]{-1, -1, -1, -1, -1, -1};
        }
    }

    public IBinder getBinder() {
        return new Messenger(this).getBinder();
    }

    @Override
    public void handleMessage(Message msg) {
        Intent request = (Intent) msg.obj;
        Intent post = new Intent(PlugPag.ACTION_POST_OPERATION);
        int result = PlugPag.NFC_RET_OK;
        switch (msg.what) {
            case PlugPag.OPERATION_NFC_WRITE:
                write(request, post);
                break;
            case PlugPag.OPERATION_NFC_READ:
                read(request.getIntExtra("PP_NFC_START_SLOT", 0), request.getIntExtra("PP_NFC_END_SLOT", -1), post);
                break;
            case PlugPag.OPERATION_NFC_ABORT:
                break;
            case PlugPag.OPERATION_NFC_WRITE_DIRECTLY:
                int slot = request.getIntExtra("PP_NFC_START_SLOT", -1);
                byte[] value = request.getByteArrayExtra("PP_NFC_SLOTS");
                if (listening && valid(slot) && value != null) {
                    data[slot] = Arrays.copyOf(value, value.length);
                } else {
                    result = NFC_ERROR;
                }
                break;
            case PlugPag.OPERATION_NFC_READ_DIRECTLY:
                slot = request.getIntExtra("PP_NFC_START_SLOT", -1);
                result = listening && valid(slot) ? read(slot, slot, post) : NFC_ERROR;
                break;
            case PlugPag.OPERATION_NFC_AUTH_DIRECTLY:
                slot = request.getByteExtra("PP_NFC_START_SLOT", (byte) -1);
                result = listening && valid(slot) && Arrays.equals(keys[slot], request.getByteArrayExtra("PP_NFC_PWD_SLOTS"))
                        ? PlugPag.NFC_RET_OK : NFC_ERROR;
                break;
            case PlugPag.OPERATION_NFC_START_NFC_DIRECTLY:
                listening = true;
                break;
            case PlugPag.OPERATION_NFC_STOP_NFC_DIRECTLY:
                result = listening ? PlugPag.NFC_RET_OK : NFC_ERROR;
                listening = false;
                break;
            case PlugPag.OPERATION_NFC_SHOW_LED:
                byte led = request.getByteExtra("PP_LED_TYPE", (byte) -1);
                result = led >= 0 && (led & ~LEDS) == 0 ? PlugPag.NFC_RET_OK : NFC_ERROR;
                break;
            case PlugPag.OPERATION_NFC_BEEP:
                byte frequency = request.getByteExtra("PP_BEEP_FREQUENCY", (byte) -1);
                result = frequency >= 0 && frequency <= MAX_FREQUENCY && request.getIntExtra("PP_BEEP_DURATION", 0) > 0
                        ? PlugPag.NFC_RET_OK : NFC_ERROR;
                break;
            case PlugPag.OPERATION_NFC_GET_CARD_INFOS:
                int cardType = request.getIntExtra("PP_NFC_CARD_TYPE", -1);
                // The card on the reader is a type A card with a MIFARE memory.
                if (cardType == PlugPagNearFieldCardData.ISO14443_AB || cardType == PlugPagNearFieldCardData.ONLY_A
                        || cardType == PlugPagNearFieldCardData.ONLY_M) {
                    post.putExtra("PP_NFC_CARD_TYPE", (byte) PlugPagNearFieldCardData.ONLY_M).putExtra("PP_NFC_CID", (byte) 0)
                            .putExtra("PP_NFC_OTHER", ATQA_SAK).putExtra("PP_NFC_CARD_SERIAL_NUMBER", SERIAL_NUMBER.clone());
                } else {
                    result = NFC_ERROR;
                }
                break;
            default:
                result = NFC_ERROR;
        }
        if (!post.hasExtra("PP_NFC_RESULT")) {
            post.putExtra("PP_NFC_RESULT", result);
        }
        PlugPagService.reply(msg.replyTo, post);
    }

    @SuppressWarnings("unchecked")
    private void write(Intent request, Intent post) {
        int start = request.getIntExtra("PP_NFC_START_SLOT", 0);
        int end = request.getIntExtra("PP_NFC_END_SLOT", -1);
        HashMap<String, byte[]>[] slots = (HashMap<String, byte[]>[]) request.getSerializableExtra("PP_NFC_SLOTS");
        if (!valid(start) || !valid(end) || start > end || slots == null || slots.length <= end) {
            post.putExtra("PP_NFC_RESULT", NFC_ERROR);
            return;
        }
        for (int slot = start; slot <= end; slot++) {
            byte[] value = slots[slot].get(PlugPagNearFieldCardData.NFC_DATA);
            if (value != null) {
                data[slot] = Arrays.copyOf(value, value.length);
            }
        }
        post.putExtra("PP_NFC_START_SLOT", start).putExtra("PP_NFC_END_SLOT", end).putExtra("PP_NFC_SLOTS", slots)
                .putExtra("PP_NFC_RESULT", PlugPag.NFC_RET_OK);
    }

    /** Puts the card's slots start..end, at their own index of a 64-slot array, in the answer. */
    @SuppressWarnings("unchecked")
    private int read(int start, int end, Intent post) {
        if (!valid(start) || !valid(end) || start > end) {
            post.putExtra("PP_NFC_RESULT", NFC_ERROR);
            return NFC_ERROR;
        }
        HashMap<String, byte[]>[] slots = new HashMap[SLOTS];
        for (int slot = 0; slot < SLOTS; slot++) {
            slots[slot] = new HashMap<>();
            if (slot >= start && slot <= end) {
                slots[slot].put(PlugPagNearFieldCardData.NFC_DATA, data[slot].clone());
            }
        }
        post.putExtra("PP_NFC_START_SLOT", start).putExtra("PP_NFC_END_SLOT", end).putExtra("PP_NFC_SLOTS", slots)
                .putExtra("PP_NFC_RESULT", PlugPag.NFC_RET_OK);
        return PlugPag.NFC_RET_OK;
    }

    private static boolean valid(int slot) {
        return slot >= 0 && slot < SLOTS;
    }
}
