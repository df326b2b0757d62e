package com.zalderel.sabilamall.adapters;

import com.zalderel.sabilamall.models.deposit_model.HistoryDeposit;

import java.util.List;

/**
 * The member's deposit history: date and amount, then what it was for and the status.
 */
public class HistoryDepositAdapter extends RowAdapter<HistoryDeposit> {

    public void setHistoryList(List<HistoryDeposit> historyList) {
        items = historyList;
    }

    @Override
    String title(HistoryDeposit history) {
        return history.getTanggal() + "  " + amount(history.getNominal());
    }

    @Override
    String detail(HistoryDeposit history) {
        return history.getKeterangan() + " · " + history.getStatus();
    }
}
