/*
 * Retrofit interface that declares the shop server's endpoints as paths relative to the base URL
 * Retrofit is built with. All but getConfirmBank are form posts: @FormUrlEncoded sends each @Field
 * as a URL-encoded name=value pair in the body, and Retrofit skips a field whose value is null.
 * Gson turns each reply into the named model. Each method returns an unstarted Call, which the
 * caller runs once with enqueue or execute.
 */
package com.zalderel.sabilamall.network;

import com.zalderel.sabilamall.models.StandartModel;
import com.zalderel.sabilamall.models.address_model.AddressData;
import com.zalderel.sabilamall.models.balance_model.BalanceResp;
import com.zalderel.sabilamall.models.confirmation.ListConfirmation;
import com.zalderel.sabilamall.models.deposit_model.HistoryDepositResp;
import com.zalderel.sabilamall.models.deposit_model.ListDepositResp;
import com.zalderel.sabilamall.models.rekeingbank.GetConfirmRekResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The requests of the shop's server, each a form post but for the list of destination accounts.
 */
public interface APIRequests {

    @FormUrlEncoded
    @POST("addshippingaddress")
    Call<AddressData> addUserAddress(@Field("customers_id") String customersId,
                                     @Field("entry_firstname") String firstname,
                                     @Field("entry_lastname") String lastname,
                                     @Field("entry_street_address") String street,
                                     @Field("entry_postcode") String postcode,
                                     @Field("entry_city_id") String cityId,
                                     @Field("entry_district_id") String districtId,
                                     @Field("entry_country_id") String countryId,
                                     @Field("entry_zone_id") String zoneId,
                                     @Field("default_address_id") String defaultAddressId,
                                     @Field("entry_contact_phone") String phone,
                                     @Field("address_type") int addressType);

    /**
     * Takes the same fields as addUserAddress plus address_id, which sits second, so every later
     * argument shifts by one compared with the add call.
     */
    @FormUrlEncoded
    @POST("updateshippingaddress")
    Call<AddressData> updateUserAddress(@Field("customers_id") String customersId,
                                        @Field("address_id") String addressId,
                                        @Field("entry_firstname") String firstname,
                                        @Field("entry_lastname") String lastname,
                                        @Field("entry_street_address") String street,
                                        @Field("entry_postcode") String postcode,
                                        @Field("entry_city_id") String cityId,
                                        @Field("entry_district_id") String districtId,
                                        @Field("entry_country_id") String countryId,
                                        @Field("entry_zone_id") String zoneId,
                                        @Field("default_address_id") String defaultAddressId,
                                        @Field("entry_contact_phone") String phone,
                                        @Field("address_type") int addressType);

    /**
     * Confirms payment of an order, sending both customers_id and memberid along with the order,
     * the destination bankid, the amount and the method. tanggal and nominal go exactly as the
     * caller formats them.
     */
    @FormUrlEncoded
    @POST("postconfirmation")
    Call<StandartModel> postConfirmation(@Field("customers_id") String customersId,
                                         @Field("nama_pemilik") String namaPemilik,
                                         @Field("orders_id") String ordersId,
                                         @Field("memberid") String memberid,
                                         @Field("tanggal") String tanggal,
                                         @Field("bankid") String bankid,
                                         @Field("nominal") String nominal,
                                         @Field("metode") String metode,
                                         @Field("bank_pengirim") String bankPengirim,
                                         @Field("catatan") String catatan);

    /**
     * The only GET, and it takes no parameters.
     */
    @GET("getconfirmbank")
    Call<GetConfirmRekResp> getConfirmBank();

    /**
     * Its model reads success as an int, unlike the String success of StandartModel used by the
     * other replies.
     */
    @FormUrlEncoded
    @POST("getconfirmationlist")
    Call<ListConfirmation> getConfirmationList(@Field("memberid") String memberid);

    /**
     * Sends only the member id; the balance comes back in BalanceResp's data.
     */
    @FormUrlEncoded
    @POST("getdepositbalance")
    Call<BalanceResp> getDepositBalance(@Field("memberid") String memberid);

    /**
     * Sends only the member id; HistoryDepositResp carries the list.
     */
    @FormUrlEncoded
    @POST("getdeposithistory")
    Call<HistoryDepositResp> getDepositHistory(@Field("memberid") String memberid);

    /**
     * Sends only the member id; ListDepositResp carries the list.
     */
    @FormUrlEncoded
    @POST("gettopuplist")
    Call<ListDepositResp> getTopUpList(@Field("memberid") String memberid);

    /**
     * Reports a top-up transfer with no customer id or order: it sends the member, date, sender's
     * bank and owner, destination bankid and amount.
     */
    @FormUrlEncoded
    @POST("postdepositconfirm")
    Call<StandartModel> postDepositConfirm(@Field("memberid") String memberid,
                                           @Field("tanggal") String tanggal,
                                           @Field("bank_pengirim") String bankPengirim,
                                           @Field("nama_pemilik") String namaPemilik,
                                           @Field("bankid") String bankid,
                                           @Field("nominal") String nominal);
}
