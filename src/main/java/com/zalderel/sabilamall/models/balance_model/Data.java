package com.zalderel.sabilamall.models.balance_model;

/**
 * The member's deposit balance.
 */
public class Data {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
