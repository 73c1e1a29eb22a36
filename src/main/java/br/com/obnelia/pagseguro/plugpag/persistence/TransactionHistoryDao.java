/*
 * Stores transaction history records in one SQLite table through SQLiteOpenHelper, which creates
 * the table on first open via onCreate. saveTransaction copies every field of a TransactionHistory
 * into a ContentValues row. getTransactions rebuilds records in key order through read, converting
 * installments, originalAmount and dateTransaction between their Java types and the column types.
 * Each public method opens the database, does one operation and closes the helper in a finally
 * block, so no connection is held between calls.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the transaction history in the SQLite database TransactionHistoryConstant.TRANSACTION_HISTORY_DB,
 * one row per TransactionHistory; the parsed transaction date is stored in milliseconds.
 */
public class TransactionHistoryDao extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the database file: a missing file
     * runs onCreate, and a lower stored version runs onUpgrade.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "transaction_history";

    /**
     * A null factory means the default cursors; nothing is opened here, and the file is created or
     * opened on the first getReadableDatabase or getWritableDatabase call.
     */
    public TransactionHistoryDao(Context context) {
        super(context, TransactionHistoryConstant.TRANSACTION_HISTORY_DB, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. Column names must match the keys
        // used in saveTransaction and read, or those calls fail. AUTOINCREMENT keeps ids rising
        // and never reuses those of deleted rows.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "result INTEGER, "
                + "message TEXT, "
                + "error_code TEXT, "
                + "transaction_code TEXT, "
                + "date TEXT, "
                + "time TEXT, "
                + "host_nsu TEXT, "
                + "card_brand TEXT, "
                + "bin TEXT, "
                + "holder TEXT, "
                + "user_reference TEXT, "
                + "terminal_serial_number TEXT, "
                + "transaction_id TEXT, "
                + "amount TEXT, "
                + "available_balance TEXT, "
                + "card_application TEXT, "
                + "label TEXT, "
                + "holder_name TEXT, "
                + "extended_holder_name TEXT, "
                + "network_preference INTEGER, "
                + "reader_model TEXT, "
                + "nsu TEXT, "
                + "auto_code TEXT, "
                + "installments TEXT, "
                + "original_amount INTEGER, "
                + "date_transaction INTEGER, "
                + "app_identification TEXT, "
                + "type_transaction TEXT, "
                + "buyer_name TEXT, "
                + "payment_type INTEGER, "
                + "card_hash TEXT, "
                + "pre_auto_due_date TEXT, "
                + "pre_auto_original_amount TEXT)");
    }

    /**
     * Does nothing, so raising DB_VERSION would leave an existing table exactly as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return the id of the new row, or -1 when it could not be written
     */
    public long saveTransaction(TransactionHistory transactionHistory) {
        ContentValues values = new ContentValues();
        // The id key is left out, so SQLite assigns the next id and the record's own id is
        // ignored.
        values.put("result", transactionHistory.getResult());
        values.put("message", transactionHistory.getMessage());
        values.put("error_code", transactionHistory.getErrorCode());
        values.put("transaction_code", transactionHistory.getTransactionCode());
        values.put("date", transactionHistory.getDate());
        values.put("time", transactionHistory.getTime());
        values.put("host_nsu", transactionHistory.getHostNsu());
        values.put("card_brand", transactionHistory.getCardBrand());
        values.put("bin", transactionHistory.getBin());
        values.put("holder", transactionHistory.getHolder());
        values.put("user_reference", transactionHistory.getUserReference());
        values.put("terminal_serial_number", transactionHistory.getTerminalSerialNumber());
        values.put("transaction_id", transactionHistory.getTransactionId());
        values.put("amount", transactionHistory.getAmount());
        values.put("available_balance", transactionHistory.getAvailableBalance());
        values.put("card_application", transactionHistory.getCardApplication());
        values.put("label", transactionHistory.getLabel());
        values.put("holder_name", transactionHistory.getHolderName());
        values.put("extended_holder_name", transactionHistory.getExtendedHolderName());
        values.put("network_preference", transactionHistory.getNetworkPreference());
        values.put("reader_model", transactionHistory.getReaderModel());
        values.put("nsu", transactionHistory.getNsu());
        values.put("auto_code", transactionHistory.getAutoCode());
        // A Character becomes a one-character string, e.g. '3' is stored as "3"; null stays NULL.
        values.put("installments", transactionHistory.getInstallments() != null ? String.valueOf(transactionHistory.getInstallments()) : null);
        values.put("original_amount", transactionHistory.getOriginalAmount());
        Date dateTransaction = transactionHistory.getDateTransaction();
        // Stored as epoch milliseconds, the same unit deleteTransactions computes its cutoff in;
        // null stays NULL.
        values.put("date_transaction", dateTransaction != null ? dateTransaction.getTime() : null);
        values.put("app_identification", transactionHistory.getAppIdentification());
        values.put("type_transaction", transactionHistory.getTypeTransaction());
        values.put("buyer_name", transactionHistory.getBuyerName());
        values.put("payment_type", transactionHistory.getPaymentType());
        values.put("card_hash", transactionHistory.getCardHash());
        values.put("pre_auto_due_date", transactionHistory.getPreAutoDueDate());
        values.put("pre_auto_original_amount", transactionHistory.getPreAutoOriginalAmount());
        try {
            return getWritableDatabase().insert(TABLE, null, values);
        } finally {
            // Closes the database the helper cached, so the next call reopens it; any work on the
            // database in the same call must come before this.
            close();
        }
    }

    public long transactionCount() {
        try {
            // Counts with a SELECT COUNT(*) over the whole table, so an empty table gives 0.
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
        } finally {
            close();
        }
    }

    public List<TransactionHistory> getTransactions() {
        List<TransactionHistory> transactions = new ArrayList<>();
        // All columns, no filter, ordered by id, so records come back in insert order;
        // try-with-resources closes the cursor before the finally block closes the helper.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop; an empty table gives an empty list.
            while (cursor.moveToNext()) {
                transactions.add(read(cursor));
            }
        } finally {
            close();
        }
        return transactions;
    }

    /**
     * Removes the rows whose transaction date is more than the given number of days ago.
     *
     * @return how many rows were removed
     */
    public int deleteTransactions(int days) {
        // Cutoff in milliseconds is now minus days × 86,400,000, e.g. days = 7 puts it 604,800,000
        // ms back; days = 0 uses the current instant, and a negative count moves the cutoff into
        // the future.
        long limit = new Date().getTime() - TimeUnit.DAYS.toMillis(days);
        try {
            // Under SQLite's affinity rules the bound text is compared numerically with the
            // INTEGER column; rows whose date_transaction is NULL never match and are kept.
            return getWritableDatabase().delete(TABLE, "date_transaction < ?", new String[]{String.valueOf(limit)});
        } finally {
            close();
        }
    }

    /**
     * Reads the record at the cursor's current row; getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing from the query.
     */
    private static TransactionHistory read(Cursor cursor) {
        TransactionHistory transactionHistory = new TransactionHistory();
        transactionHistory.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        transactionHistory.setResult(cursor.getInt(cursor.getColumnIndexOrThrow("result")));
        transactionHistory.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
        transactionHistory.setErrorCode(cursor.getString(cursor.getColumnIndexOrThrow("error_code")));
        transactionHistory.setTransactionCode(cursor.getString(cursor.getColumnIndexOrThrow("transaction_code")));
        transactionHistory.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
        transactionHistory.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
        transactionHistory.setHostNsu(cursor.getString(cursor.getColumnIndexOrThrow("host_nsu")));
        transactionHistory.setCardBrand(cursor.getString(cursor.getColumnIndexOrThrow("card_brand")));
        transactionHistory.setBin(cursor.getString(cursor.getColumnIndexOrThrow("bin")));
        transactionHistory.setHolder(cursor.getString(cursor.getColumnIndexOrThrow("holder")));
        transactionHistory.setUserReference(cursor.getString(cursor.getColumnIndexOrThrow("user_reference")));
        transactionHistory.setTerminalSerialNumber(cursor.getString(cursor.getColumnIndexOrThrow("terminal_serial_number")));
        transactionHistory.setTransactionId(cursor.getString(cursor.getColumnIndexOrThrow("transaction_id")));
        transactionHistory.setAmount(cursor.getString(cursor.getColumnIndexOrThrow("amount")));
        transactionHistory.setAvailableBalance(cursor.getString(cursor.getColumnIndexOrThrow("available_balance")));
        transactionHistory.setCardApplication(cursor.getString(cursor.getColumnIndexOrThrow("card_application")));
        transactionHistory.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
        transactionHistory.setHolderName(cursor.getString(cursor.getColumnIndexOrThrow("holder_name")));
        transactionHistory.setExtendedHolderName(cursor.getString(cursor.getColumnIndexOrThrow("extended_holder_name")));
        // Int columns are read with getInt; saveTransaction always writes them, so they are never
        // NULL in rows it inserted.
        transactionHistory.setNetworkPreference(cursor.getInt(cursor.getColumnIndexOrThrow("network_preference")));
        transactionHistory.setReaderModel(cursor.getString(cursor.getColumnIndexOrThrow("reader_model")));
        transactionHistory.setNsu(cursor.getString(cursor.getColumnIndexOrThrow("nsu")));
        transactionHistory.setAutoCode(cursor.getString(cursor.getColumnIndexOrThrow("auto_code")));
        // NULL is checked first because getString would return null and charAt would throw. Only
        // the first character is kept, which for rows from saveTransaction is the whole value.
        transactionHistory.setInstallments(cursor.isNull(cursor.getColumnIndexOrThrow("installments")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("installments")).charAt(0));
        // The NULL check keeps a missing amount as null instead of the 0 that getInt would give.
        transactionHistory.setOriginalAmount(cursor.isNull(cursor.getColumnIndexOrThrow("original_amount")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("original_amount")));
        // Turns milliseconds back into a Date, the reverse of saveTransaction; NULL gives a null
        // date.
        transactionHistory.setDateTransaction(cursor.isNull(cursor.getColumnIndexOrThrow("date_transaction")) ? null : new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date_transaction"))));
        transactionHistory.setAppIdentification(cursor.getString(cursor.getColumnIndexOrThrow("app_identification")));
        transactionHistory.setTypeTransaction(cursor.getString(cursor.getColumnIndexOrThrow("type_transaction")));
        transactionHistory.setBuyerName(cursor.getString(cursor.getColumnIndexOrThrow("buyer_name")));
        transactionHistory.setPaymentType(cursor.getInt(cursor.getColumnIndexOrThrow("payment_type")));
        transactionHistory.setCardHash(cursor.getString(cursor.getColumnIndexOrThrow("card_hash")));
        transactionHistory.setPreAutoDueDate(cursor.getString(cursor.getColumnIndexOrThrow("pre_auto_due_date")));
        transactionHistory.setPreAutoOriginalAmount(cursor.getString(cursor.getColumnIndexOrThrow("pre_auto_original_amount")));
        return transactionHistory;
    }
}
