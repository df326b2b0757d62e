/*
 * Currency prefix text, the same "Rp" as ConstantValues.CURRENCY_SYMBOL.
 */
package com.zalderel.sabilamall.utils.custom;

public class CurrencySymbols {
    public static final String INDONESIA = "Rp";
}
