/*
 * Checks the builders of pre-authorization data. Some setters throw PlugPagException at once on a
 * bad value, while other problems only surface when build() checks the data as a whole.
 */
package br.com.obnelia.pagseguro.plugpag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException;

@RunWith(RobolectricTestRunner.class)
public class PreAutoDataTest {

    @Test
    public void creationBuilderCouplesInstallmentsAndTypeAndChecksTheWhole() {
        // Installments 3 with installment type 1 come back as 1 installment. Type 2 with 1
        // installment comes back as type 1. So the builder adjusts the two values against each
        // other.
        PlugPagPreAutoCreationData data = new PlugPagPreAutoCreationData.Builder()
                .setAmount(1000).setInstallments(3).setInstallmentType(1).setUserReference("REF").build();
        assertEquals(1, data.getInstallments());
        assertEquals(1, new PlugPagPreAutoCreationData.Builder()
                .setAmount(1000).setInstallmentType(2).setInstallments(1).setUserReference("REF").build()
                .getInstallmentType());

        // Amount 0 and installment type 3 throw inside the setter itself. Amount 99, or a missing
        // user reference, throws only from build().
        assertThrows(PlugPagException.class, () -> new PlugPagPreAutoCreationData.Builder().setAmount(0));
        assertThrows(PlugPagException.class, () -> new PlugPagPreAutoCreationData.Builder().setInstallmentType(3));
        assertThrows(PlugPagException.class, () -> new PlugPagPreAutoCreationData.Builder()
                .setAmount(99).setInstallments(1).setUserReference("REF").build());
        assertThrows(PlugPagException.class, () -> new PlugPagPreAutoCreationData.Builder()
                .setAmount(1000).setInstallments(1).build());
    }

    @Test
    public void effectuateBuilderChecksAmountAndEmptyValuesOnBuild() {
        PlugPagEffectuatePreAutoData data = new PlugPagEffectuatePreAutoData.Builder()
                .setAmount(100).setTransactionId("ID").setTransactionCode("CODE").build();
        assertEquals(100, data.getAmount());

        // A negative amount and an empty user reference throw inside the setter. Amount 50 with
        // nothing else set, and an empty transaction id, throw from build(). Amount 100 with both
        // ids set builds fine.
        assertThrows(PlugPagException.class, () -> new PlugPagEffectuatePreAutoData.Builder().setAmount(-1));
        assertThrows(PlugPagException.class, () -> new PlugPagEffectuatePreAutoData.Builder().setAmount(50).build());
        assertThrows(PlugPagException.class, () -> new PlugPagEffectuatePreAutoData.Builder()
                .setAmount(100).setTransactionId("").build());
        assertThrows(PlugPagException.class, () -> new PlugPagEffectuatePreAutoData.Builder().setUserReference(""));
    }
}
