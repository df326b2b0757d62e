package com.zalderel.sabilamall.models.address_model;

import com.zalderel.sabilamall.models.StandartModel;

/**
 * The server's answer to an address being added or updated.
 */
public class AddressData extends StandartModel {
}
