/*
 * Tests the transaction history store and DateUtil: which results get saved, the cleanup of old
 * rows, the accepted date form, and parsing from several threads at once. Every test goes through
 * a service built fresh around its own Robolectric application.
 */
package br.com.obnelia.pagseguro.plugpag.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import br.com.obnelia.pagseguro.plugpag.PlugPagTransactionHistory;
import br.com.obnelia.pagseguro.plugpag.util.DateUtil;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult;
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryServiceTest {

    private TransactionHistoryService service;

    @Before
    public void setUp() {
        // the service keeps the context of its first caller: each test starts from its own application
        ReflectionHelpers.setStaticField(TransactionHistoryService.class, "transactionHistoryService", null);
        service = TransactionHistoryService.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a result with the given result code, error code, transaction code and date. Its id is
     * "ID-" plus the code, its amount strings are "1500" and its installments char is '2'.
     */
    private static PlugPagTransactionResult result(int result, String errorCode, String code, String date) {
        return new PlugPagTransactionResult("APROVADA", errorCode, code, "ID-" + code, date, "10:00:00", null,
                null, null, null, "PEDIDO", null, "1500", null, null, null, null, null, result, null, null, null,
                '2', 1500, 0, null, null, 1, null, null, null, "1500");
    }

    @Test
    public void savesApprovedResultsOnly() {
        // Only the first row is kept: result 0 with error code "0000". A failed result (-1), and a
        // zero result whose error code is not "0000", are both dropped, as the count of 1 shows.
        service.saveTransactionHistory(result(0, "0000", "A1", DateUtil.currentDateString()), null, true);
        service.saveTransactionHistory(result(-1, "A0001", "R1", DateUtil.currentDateString()), null, true);
        service.saveTransactionHistory(result(0, "A0001", "R2", DateUtil.currentDateString()), null, true);

        List<PlugPagTransactionHistory> saved = service.getTransactions();
        assertEquals(1, saved.size());
        assertEquals("A1", saved.get(0).getTransactionCode());
        assertEquals("1500", saved.get(0).getAmount());
        assertEquals('2', saved.get(0).getInstallments());
        assertEquals("1500", saved.get(0).getPreAutoOriginalAmount());
    }

    @Test
    public void deleteTransactionsRemovesRowsOlderThanThreeDays() {
        // A row from a date long past is deleted and deleteTransactions returns true. With only a
        // current row it returns false and the row stays, so the return value tells whether
        // anything was removed.
        service.saveTransactionHistory(result(0, "0000", "OLD", "01-01-2020"), null, true);
        assertEquals(1, service.getTransactions().size());

        assertTrue(service.deleteTransactions());
        assertTrue(service.getTransactions().isEmpty());

        service.saveTransactionHistory(result(0, "0000", "NEW", DateUtil.currentDateString()), null, true);
        assertFalse(service.deleteTransactions());
        assertEquals("NEW", service.getTransactions().get(0).getTransactionCode());
    }

    @Test
    public void dateUtilRefusesADateInAnotherForm() {
        // A date written with slashes instead of dashes, and null, both throw PlugPagException
        // rather than returning null.
        assertThrows(PlugPagException.class, () -> DateUtil.getDate("31/12/2024"));
        assertThrows(PlugPagException.class, () -> DateUtil.getDate(null));
    }

    @Test
    public void dateUtilParsesOnSeveralThreadsAtOnce() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> checks = new ArrayList<>();
        for (int t = 1; t <= 4; t++) {
            // Each of four threads gets its own day string and the Date parsed from it on the test
            // thread. It then parses the string 2000 times and must get an equal Date every time,
            // so parser state shared across threads would show up as an unequal Date.
            String day = "1" + t + "-0" + t + "-202" + t;
            Date expected = DateUtil.getDate(day);
            checks.add(pool.submit(() -> {
                for (int i = 0; i < 2000; i++) {
                    if (!expected.equals(DateUtil.getDate(day))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        for (Future<Boolean> check : checks) {
            assertTrue(check.get()); // a PlugPagException from a corrupted parse fails here too
        }
        pool.shutdown();
    }
}
