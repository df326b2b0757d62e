/*
 * Gson target for the deposit history reply: success and message from StandartModel, plus a data
 * list that is null when the key is absent.
 */
package com.zalderel.sabilamall.models.deposit_model;

import com.zalderel.sabilamall.models.StandartModel;

import java.util.List;

/**
 * The member's deposit history.
 */
public class HistoryDepositResp extends StandartModel {
    private List<HistoryDeposit> data;

    public List<HistoryDeposit> getData() {
        return data;
    }
}
