package com.zalderel.sabilamall.models.rekeingbank;

/**
 * A destination account that a transfer may go to.
 */
public class BankTujuan {
    private int bankid;
    private String namabank;
    private String rekening;

    public int getBankid() {
        return bankid;
    }

    public String getNamabank() {
        return namabank;
    }

    public String getRekening() {
        return rekening;
    }
}
