/*
 * Fills RowAdapter's two lines from top-ups; sender bank BNI and owner Budi give a detail of "BNI
 * a.n. Budi · " followed by the status.
 */
package com.zalderel.sabilamall.adapters;

import com.zalderel.sabilamall.models.deposit_model.Deposit;

import java.util.List;

/**
 * The member's top-ups: date and amount, then the sender and the status.
 */
public class DepositAdapter extends RowAdapter<Deposit> {

    public void setDepositList(List<Deposit> depositList) {
        // Stores the reference without notifying; rows change only after the caller calls
        // notifyDataSetChanged.
        items = depositList;
    }

    @Override
    String title(Deposit deposit) {
        return deposit.getTanggal() + "  " + amount(deposit.getNominal());
    }

    @Override
    String detail(Deposit deposit) {
        return String.format("%s a.n. %s · %s", deposit.getBankPengirim(), deposit.getNamaPemilik(), deposit.getStatus());
    }
}
