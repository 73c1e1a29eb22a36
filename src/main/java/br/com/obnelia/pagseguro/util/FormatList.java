/*
 * Returns a new installment array holding only the non-null entries of the input, in their
 * original order.
 */
package br.com.obnelia.pagseguro.util;

import br.com.obnelia.pagseguro.plugpag.PlugPagInstallment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FormatList {

    public static PlugPagInstallment[] cleanNullOfList(PlugPagInstallment[] installmentsList){
        List<PlugPagInstallment> installments = new ArrayList<>(Arrays.asList(installmentsList));
        // Every null is dropped, not just the first, so [a, null, b, null] becomes [a, b].
        installments.removeAll(Collections.singleton(null));
        return installments.toArray(new PlugPagInstallment[installments.size()]);
    }
}
