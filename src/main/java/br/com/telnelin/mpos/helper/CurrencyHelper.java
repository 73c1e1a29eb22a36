/*
 * Checks that splitting an amount into installments leaves each share at least a fixed minimum.
 */
package br.com.telnelin.mpos.helper;

public class CurrencyHelper {

  public static final int MINIMUM_PAYMENT_AMOUNT = 100;
  private static final int MINIMUM_INSTALLMENT_AMOUNT = 500;

  public static long installmentAmount(long value, int installments) {
    // Truncating division: 1099 over 2 gives 549; zero installments throws ArithmeticException.
    return value / installments;
  }

  public static boolean minimumValueInstallmentAmountIsValid(long value, int installments) {
    // 1000 over 2 gives 500, valid; 999 over 2 gives 499, invalid.
    return installmentAmount(value, installments) >= MINIMUM_INSTALLMENT_AMOUNT;
  }
}
