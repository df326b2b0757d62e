package com.zalderel.sabilamall.models.balance_model;

import com.zalderel.sabilamall.models.StandartModel;

/**
 * The server's answer to a balance request.
 */
public class BalanceResp extends StandartModel {
    private Data data;

    public Data getData() {
        return data;
    }
}
