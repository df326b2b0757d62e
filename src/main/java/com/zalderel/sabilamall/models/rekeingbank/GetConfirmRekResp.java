/*
 * Gson target for the list of destination accounts, nested as data.banktujuan inside
 * StandartModel's reply.
 */
package com.zalderel.sabilamall.models.rekeingbank;

import com.zalderel.sabilamall.models.StandartModel;

import java.util.List;

/**
 * The server's list of destination accounts, under data.banktujuan.
 */
public class GetConfirmRekResp extends StandartModel {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Because data is an object, the JSON must wrap the list in an object under data, not give the
     * list directly.
     */
    public static class Data {
        private List<BankTujuan> banktujuan;

        public List<BankTujuan> getBanktujuan() {
            return banktujuan;
        }
    }
}
