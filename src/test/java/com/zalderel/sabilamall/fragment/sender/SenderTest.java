/*
 * Drives FormPengirimFragment, a name-and-phone form, in the modes the arguments select. Edit mode
 * keeps the sender on App with no request. IS_NEW posts a new address with address_type 2.
 * IS_FORM_LIST opens a next screen showing name and phone, and first asks whether to post an
 * update, with address_type 1, when the sender changed. In every mode, name and phone are checked
 * before anything is kept or sent.
 */
package com.zalderel.sabilamall.fragment.sender;

import android.content.DialogInterface;
import android.widget.Button;

import com.google.gson.Gson;
import com.zalderel.sabilamall.AppTest;
import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.app.App;
import com.zalderel.sabilamall.models.address_model.AddressDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SenderTest extends AppTest {

    /** Opens the form in main_fragment as the checkout does, for sender Budi of address 12. */
    private void openForm(boolean editMode, String mode) {
        // The mode flag and address 12 are put into the arguments newInstance made; 12 is posted
        // as address_id on update.
        FormPengirimFragment form = FormPengirimFragment.newInstance("Budi", "081234567890", editMode);
        if (mode != null) form.getArguments().putBoolean(mode, true);
        form.getArguments().putString(FormPengirimFragment.ADDRESS_ID, "12");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, form).addToBackStack(null).commit();
    }

    private void save() {
        activity.findViewById(R.id.btn_save).performClick();
    }

    private App app() {
        return (App) activity.getApplication();
    }

    @Test
    public void nameAndPhoneAreCheckedBeforeAnythingIsKept() {
        openForm(true, null);
        // A name of only a space counts as empty. The phone is checked next: empty, then
        // "0812-ab", which fails the phone check. Nothing reaches App while any check fails.
        type(R.id.input_name, " ");
        save();
        assertEquals(activity.getString(R.string.required), error(R.id.input_name));
        type(R.id.input_name, "Sari");
        type(R.id.input_contact, "");
        save();
        assertEquals(activity.getString(R.string.required), error(R.id.input_contact));
        type(R.id.input_contact, "0812-ab");
        save();
        assertEquals(activity.getString(R.string.err_phone_not_valid), error(R.id.input_contact));
        assertNull(app().getPengirimAddress());
        assertTrue(shown(R.id.btn_save));
    }

    @Test
    public void newAddressIsPostedThenTheFormGoesBack() throws Exception {
        openForm(false, FormPengirimFragment.IS_NEW);
        // The spaces are trimmed before posting.
        type(R.id.input_name, " Sari ");
        type(R.id.input_contact, "081234567890");
        answer("{\"success\":\"1\",\"message\":\"Alamat tersimpan\"}");
        save();
        Map<String, String> sent = form(request());
        assertEquals("7", sent.get("customers_id"));
        assertEquals("Sari", sent.get("entry_firstname"));
        // default_address_id 3 is the signed-in user's stored default address.
        assertEquals("3", sent.get("default_address_id"));
        assertEquals("081234567890", sent.get("entry_contact_phone"));
        assertEquals("2", sent.get("address_type"));
        // After a successful post the form closes, so its save button is gone.
        assertFalse(shown(R.id.btn_save));
    }

    @Test
    public void newAddressShowsTheServersRefusalAndErrors() throws Exception {
        openForm(false, FormPengirimFragment.IS_NEW);
        type(R.id.input_name, "Sari");
        type(R.id.input_contact, "081234567890");
        // Three answers for three saves: success "0" shows the server's message, success "2" shows
        // unexpected_response, and HTTP 500 shows "Server Error".
        answer("{\"success\":\"0\",\"message\":\"entry_contact_phone wajib diisi\"}");
        answer("{\"success\":\"2\"}");
        server.enqueue(new MockResponse().setResponseCode(500));
        for (String expected : new String[]{"entry_contact_phone wajib diisi", activity.getString(R.string.unexpected_response), "Server Error"}) {
            save();
            request();
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(shown(R.id.btn_save));
    }

    @Test
    public void editModeKeepsTheSenderOnAppAndGoesBack() {
        openForm(true, null);
        type(R.id.input_name, "Sari");
        save();
        // Edit mode stores the typed name with the phone from the arguments on App, then closes
        // without any request.
        assertEquals("Sari", app().getPengirimAddress().getFirstname());
        assertEquals("081234567890", app().getPengirimAddress().getPhone());
        assertFalse(shown(R.id.btn_save));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void listModeGoesOnToShippingMethodsAndBack() {
        openForm(false, FormPengirimFragment.IS_FORM_LIST);
        // In list mode the save button reads "next".
        assertEquals(activity.getString(R.string.next), ((Button) activity.findViewById(R.id.btn_save)).getText().toString());
        save();
        // With nothing changed, no dialog appears and the next screen shows name and phone on two
        // lines.
        assertEquals("Budi\n081234567890", text(R.id.text_dropship));
        activity.onBackPressed();
        assertEquals("Budi", text(R.id.input_name));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void listModeAsksBeforeUpdatingAChangedSender() throws Exception {
        // The shipping address on App supplies street, postcode and area ids for the update post.
        app().setShippingAddress(new Gson().fromJson("{\"street\":\"Jl. Melati 5\",\"postcode\":\"40111\",\"city_id\":22,"
                + "\"district_id\":33,\"countries_id\":100,\"zone_id\":9}", AddressDetails.class));
        openForm(false, FormPengirimFragment.IS_FORM_LIST);
        type(R.id.input_name, "Sari");
        save();
        answer("{\"success\":\"1\",\"message\":\"Alamat diperbarui\"}");
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        // The fields follow a fixed order; the space in the street is encoded as %20 and
        // entry_lastname is sent empty.
        assertEquals("customers_id=7&address_id=12&entry_firstname=Sari&entry_lastname=&entry_street_address=Jl.%20Melati%205"
                + "&entry_postcode=40111&entry_city_id=22&entry_district_id=33&entry_country_id=100&entry_zone_id=9"
                + "&default_address_id=3&entry_contact_phone=081234567890&address_type=1", request().getBody().readUtf8());
        assertEquals("Sari\n081234567890", text(R.id.text_dropship));

        // Back shows the form with its original name Budi, so only the phone changes. Declining
        // the dialog skips the post but still moves on with the new phone.
        activity.onBackPressed();
        type(R.id.input_contact, "081299990000");
        save();
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Budi\n081299990000", text(R.id.text_dropship));
        assertEquals(1, server.getRequestCount());
    }
}
