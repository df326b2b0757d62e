package com.zalderel.sabilamall.models.deposit_model;

/**
 * A change of the member's deposit: what it was for, date, amount and its status.
 */
public class HistoryDeposit {
    private String keterangan;
    private String tanggal;
    private String nominal;
    private String status;

    public String getKeterangan() {
        return keterangan;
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
