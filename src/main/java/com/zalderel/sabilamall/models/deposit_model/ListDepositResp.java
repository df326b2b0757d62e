/*
 * Gson target for the top-up list reply: StandartModel's fields plus data, which is null when the
 * reply has no data key.
 */
package com.zalderel.sabilamall.models.deposit_model;

import com.zalderel.sabilamall.models.StandartModel;

import java.util.List;

/**
 * The member's top-ups.
 */
public class ListDepositResp extends StandartModel {
    private List<Deposit> data;

    public List<Deposit> getData() {
        return data;
    }
}
