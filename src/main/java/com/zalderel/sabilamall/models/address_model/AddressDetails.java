/*
 * Address holder that Gson fills from the server's JSON, and that code can also build and edit
 * through the two setters. The four ids map snake_case keys through SerializedName; the other
 * fields use their own names as JSON keys.
 */
package com.zalderel.sabilamall.models.address_model;

import com.google.gson.annotations.SerializedName;

/**
 * An address of the customer: who receives or sends, their phone and where.
 */
public class AddressDetails {
    /**
     * Only firstname and phone have setters; street, postcode and the ids can come only from JSON.
     */
    private String firstname;
    private String phone;
    private String street;
    private String postcode;
    /**
     * The ids are ints, so a missing key leaves 0; APIRequests takes ids as String fields, so they
     * must be converted before sending.
     */
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("district_id")
    private int districtId;
    @SerializedName("countries_id")
    private int countriesId;
    @SerializedName("zone_id")
    private int zoneId;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreet() {
        return street;
    }

    public String getPostcode() {
        return postcode;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public int getCountriesId() {
        return countriesId;
    }

    public int getZoneId() {
        return zoneId;
    }
}
