/*
 * A row of the confirmation list as Gson reads it; the fields are only read, through getters.
 */
package com.zalderel.sabilamall.models.confirmation;

import com.google.gson.annotations.SerializedName;

/**
 * A payment confirmation: the order, the sender's bank, date, amount and its status.
 */
public class DataConfirmation {
    /**
     * orders_id and bank_pengirim map through SerializedName; tanggal, nominal and status use
     * their own names as keys.
     */
    @SerializedName("orders_id")
    private String ordersId;
    @SerializedName("bank_pengirim")
    private String bankPengirim;
    private String tanggal;
    /**
     * Text, which RowAdapter.amount parses as a number when the row is shown.
     */
    private String nominal;
    private String status;

    public String getOrdersId() {
        return ordersId;
    }

    public String getBankPengirim() {
        return bankPengirim;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getNominal() {
        return nominal;
    }

    public String getStatus() {
        return status;
    }
}
