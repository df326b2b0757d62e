/*
 * Application object that opens the user database before any activity starts. It also holds two
 * checkout addresses in memory only, so they are lost when the process ends.
 */
package com.zalderel.sabilamall.app;

import android.app.Application;

import com.zalderel.sabilamall.databases.User_Info_DB;
import com.zalderel.sabilamall.models.address_model.AddressDetails;

/**
 * Opens the user database and keeps the checkout's shipping address and the dropship sender.
 */
public class App extends Application {
    /**
     * Starts as an empty object, so it is not null until null is set; the sender address starts
     * null.
     */
    private AddressDetails shippingAddress = new AddressDetails();
    private AddressDetails pengirimAddress;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any User_Info_DB call, since this is the only place its helper is set.
        User_Info_DB.init(this);
    }

    public AddressDetails getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(AddressDetails shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public AddressDetails getPengirimAddress() {
        return pengirimAddress;
    }

    public void setPengirimAddress(AddressDetails pengirimAddress) {
        this.pengirimAddress = pengirimAddress;
    }
}
