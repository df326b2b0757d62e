/*
 * Currency prefix that RowAdapter.amount puts before every amount.
 */
package com.zalderel.sabilamall.constant;

public class ConstantValues {
    public static final String CURRENCY_SYMBOL = "Rp";
}
