/*
 * Full-screen activity that shows a QR code, a title chosen by QR type and, for payments with a
 * positive amount, the formatted value. newInstance packs the data into an Intent that starts the
 * screen in a cleared new task. initComponents reads that data back and registers the screen both
 * in the static instance and in PlugPag.qrCodeActivity. It then counts down PlugPag.latch when one
 * is set, so a waiting thread can go on. The cancel button, back press and home button only notify
 * the CancelListener, while the static close() finishes whichever screen is current.
 */
package br.com.obnelia.pagseguro.plugpag.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import br.com.telnelin.mpos.R;
import br.com.obnelia.pagseguro.plugpag.PlugPag;
import br.com.obnelia.pagseguro.plugpag.PlugPagEventLoggerListener;
import br.com.obnelia.pagseguro.plugpag.base.BaseFragmentActivity;
import br.com.obnelia.pagseguro.plugpag.qrcode.utils.QRCodeView;
import br.com.obnelia.pagseguro.plugpag.util.CurrencyUtil;
import br.com.obnelia.pagseguro.util.LogFunctions;

public class QrCodeActivity extends BaseFragmentActivity {

	//region IDs DE DADOS PASSADOS PARA A ACTIVITY
	private static final String EXTRA_DATA_QR_CODE_STRING = "EXTRA_DATA_QR_CODE_STRING";
	private static final String EXTRA_DATA_VALUE = "EXTRA_DATA_VALUE";
	private static final String EXTRA_DATA_QRTYPE = "EXTRA_DATA_QRTYPE";
	//endregion

	//region TIPOS DE QR CODE (constants)
	private static final int QRTYPE_PAYMENT_TRANSACTION = 0;
	/**
	 * Values of the qrType extra; customizeQRView treats any other value like a payment.
	 */
	private static final int QRTYPE_REFUND_TRANSACTION = 1;
	private static final int QRTYPE_TECH_ACTIVATION = 2;
	//endregion

    private static final int DEFAULT_NO_AMOUNT = 0;
	//region ATRIBUTOS
	private int mSelectedTitle;
	/**
	 * Set from outside; while it is null, cancel, back press and the cancel button do nothing.
	 */
	private CancelListener mCancelListener;

	//region VIEWS
	private TextView mTxtTitle;
	private TextView textViewValue;
	//endregion

	private PlugPagEventLoggerListener mPlugPagEventLoggerListener;
	/**
	 * Most recently initialized screen, the one the static close() finishes.
	 */
	private static QrCodeActivity instance;

	//endregion

    //region CUSTOMIZA A TELA (Titulo + Exibição do Valor)
    private void customizeQRView(int qrCodeType, int amount) {
        // Picks the title resource later returned by getBaseTitle and decides whether the amount
        // is visible. Example: a payment with amount 0 keeps the payment title but hides the
        // value, while refund and tech activation always hide it.
        switch (qrCodeType) {
            case QRTYPE_PAYMENT_TRANSACTION:
                mSelectedTitle = R.string.payment_qrcode_title;
                if (amount > QrCodeActivity.DEFAULT_NO_AMOUNT)
                    textViewValue.setVisibility(TextView.VISIBLE);
                else
                    textViewValue.setVisibility(TextView.GONE);
                break;
            case QRTYPE_REFUND_TRANSACTION:
                mSelectedTitle = R.string.void_qrcode_title;
                textViewValue.setVisibility(TextView.GONE);
                break;
            case QRTYPE_TECH_ACTIVATION:
                mSelectedTitle = R.string.tech_activation_qrcode_title;
                textViewValue.setVisibility(TextView.GONE);
                break;
            default:
                mSelectedTitle = R.string.payment_qrcode_title;
                if (amount > QrCodeActivity.DEFAULT_NO_AMOUNT)
                    textViewValue.setVisibility(TextView.VISIBLE);
                else
                    textViewValue.setVisibility(TextView.GONE);
                break;
        }
    }
    //endregion

	//region INICIALIZAÇÃO DA ACTIVITY E SEUS COMPONENTES
	public static Intent newInstance(Context context, final String qrCodeData, final int amount, int qrType) {
		Intent intent = new Intent(context, QrCodeActivity.class);
		// NEW_TASK lets a non-activity context start the screen, CLEAR_TASK with it removes
		// earlier activities from that task, and EXCLUDE_FROM_RECENTS keeps the screen out of the
		// recent apps list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(EXTRA_DATA_QR_CODE_STRING, qrCodeData);
		intent.putExtra(EXTRA_DATA_VALUE, amount);
		intent.putExtra(EXTRA_DATA_QRTYPE, qrType);
		return intent;
	}

	@Override
	protected int getContainerLayoutResource() {
		return R.id.frame_qrcode_layout;
	}

	@Override
	protected int getBaseTitle() {
		// Stays 0 until customizeQRView has run inside initComponents.
		return mSelectedTitle;
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_qrcode;
	}

	@Override
	protected int getToolBarResource() {
		return 0;
	}

	@Override
	protected void initComponents() {
		LogFunctions.log("Iniciando QrCodeActivity");
		PlugPag.qrCodeActivity = this;
		instance = this;
		//Evita que a tela apague
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mTxtTitle = findViewById(R.id.textview_info);
		textViewValue = findViewById(R.id.textview_value);

        // Missing extras fall back to no amount and the payment type, but getExtras must itself be
        // non-null, which holds when the screen is started through newInstance.
        int amount = getIntent().getExtras().getInt(EXTRA_DATA_VALUE, DEFAULT_NO_AMOUNT);
        int qrCodeType = getIntent().getExtras().getInt(EXTRA_DATA_QRTYPE, QRTYPE_PAYMENT_TRANSACTION);

        customizeQRView(qrCodeType, amount);

		final String qrCodeData = getIntent().getExtras().getString(EXTRA_DATA_QR_CODE_STRING);
		QRCodeView qrCodeView = findViewById(R.id.qrCodeView);
		qrCodeView.setQRCode(qrCodeData);

		// The amount is in cents, so 1050 is formatted from 10.5; the text is set even when
		// customizeQRView has hidden the view.
		textViewValue.setText(CurrencyUtil.formatMonetaryValue(amount / 100.0));
		Button qrcodeButtonCancel = findViewById(R.id.button_cancel);

		qrcodeButtonCancel.setOnClickListener(view -> cancel());

		if (PlugPag.latch != null) {
			PlugPag.latch.countDown();
		}

	}
	//endregion

	public void setTitle(CharSequence title) {
		// Guards calls made before initComponents has bound the title view.
		if (mTxtTitle != null) {
			mTxtTitle.setText(title);
		}
	}

	//region AÇÕES SOBRE A TELA
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button cancels like a back press, and the event is still passed on to the
		// superclass.
		if (android.R.id.home == item.getItemId()) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.mCancelListener = cancelListener;
	}

	public void setPlugPagEventLoggerListener(PlugPagEventLoggerListener listener) {
		this.mPlugPagEventLoggerListener = listener;
	}
	//endregion

	//region LIFE-CYCLE DA ACTIVITY
	@Override
	public void onBackPressed() {
		// A back press does not finish the screen itself; it only notifies the cancel listener.
		cancel();
	}

	@Override
	protected void onDestroy() {
		LogFunctions.log("Finalizando QrCodeActivity");
		super.onDestroy();
		// Cleared after super so a later close() skips an activity that is already destroyed; a
		// newer screen that replaced this one stays.
		if (instance == this) {
			instance = null;
		}
	}

	//endregion

	public static void close() {
		// Does nothing when no screen is open; the slide animation is applied right after finish.
		if (instance != null) {
			instance.finish();
			instance.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
		}
	}

	//region CANCELAR PROCESSO DE PAGAMENTO
	public void cancel() {

		if (mCancelListener != null) {
			mCancelListener.onCancel();
		}

	}
	//endregion

	public interface CancelListener {

		void onCancel();
	}
}
