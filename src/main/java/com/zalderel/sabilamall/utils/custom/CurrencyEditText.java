/*
 * EditText that rewrites its own text after every change. It keeps only the digits, formats them
 * with the currency prefix, an optional space, optional grouping and optional two implied
 * decimals, and writes the result back with the cursor at the end. The setters only affect the
 * next change, so text already shown keeps its old format until it is edited. getCleanString reads
 * the digits back out of the shown text.
 */
package com.zalderel.sabilamall.utils.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An amount field that shows what is typed as money, "Rp 1,500,000", and gives back the digits.
 */
public class CurrencyEditText extends EditText {
    private String currency = "";
    /**
     * All false until set: no grouping, no space after the currency, and whole numbers.
     */
    private boolean delimiter, spacing, decimals;

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = getCleanString();
                // Deleting the last digit clears the whole field, prefix included.
                String shown = digits.isEmpty() ? "" : format(digits);
                // setText fires this watcher again, but then the text already equals its formatted
                // form, so the check stops the loop; without it the watcher would call itself
                // without end.
                if (!shown.equals(s.toString())) {
                    setText(shown);
                    // Puts the cursor at the end, so an edit in the middle of the number moves the
                    // cursor to the end.
                    setSelection(shown.length());
                }
            }
        });
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDelimiter(boolean delimiter) {
        this.delimiter = delimiter;
    }

    public void setSpacing(boolean spacing) {
        this.spacing = spacing;
    }

    /** With decimals, the last two digits typed are the cents. */
    public void setDecimals(boolean decimals) {
        this.decimals = decimals;
    }

    /** The digits alone: "Rp 1,500,000" gives "1500000". */
    public String getCleanString() {
        return getText().toString().replaceAll("[^0-9]", "");
    }

    private String format(String digits) {
        // Locale.US symbols fix "," for grouping and "." for decimals on any device locale.
        DecimalFormat format = new DecimalFormat(decimals ? "#,##0.00" : "#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setGroupingUsed(delimiter);
        BigDecimal value = new BigDecimal(digits);
        // BigDecimal takes any length of digits. With decimals, grouping, spacing and "Rp", the
        // digits 150075 become "Rp 1,500.75"; a single 5 becomes "Rp 0.05", whose digits "005"
        // format the same way again, so the text stays stable.
        return currency + (spacing ? " " : "") + format.format(decimals ? value.movePointLeft(2) : value);
    }
}
