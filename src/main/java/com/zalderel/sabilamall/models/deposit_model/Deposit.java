package com.zalderel.sabilamall.models.deposit_model;

import com.google.gson.annotations.SerializedName;

/**
 * A top-up the member confirmed: the sender's bank and name, date, amount and its status.
 */
public class Deposit {
    @SerializedName("bank_pengirim")
    private String bankPengirim;
    @SerializedName("nama_pemilik")
    private String namaPemilik;
    private String tanggal;
    private String nominal;
    private String status;

    public String getBankPengirim() {
        return bankPengirim;
    }

    public String getNamaPemilik() {
        return namaPemilik;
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
