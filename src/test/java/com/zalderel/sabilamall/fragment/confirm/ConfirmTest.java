/*
 * Drives the confirmation section behind drawer item 1 through AppTest: a form that loads
 * destination banks from /getconfirmbank and posts a payment confirmation, and a list from
 * /getconfirmationlist. Each test gives server answers in the order the screens will ask, then
 * reads the requests back in that same order. This is why bare request() calls appear where a
 * request is not itself checked. Also covered are being offline, the server's refusal, leaving
 * before an answer, and opening the form from the thank-you page.
 */
package com.zalderel.sabilamall.fragment.confirm;

import android.os.Bundle;
import android.widget.Spinner;

import com.zalderel.sabilamall.AppTest;
import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.SignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConfirmTest extends AppTest {

    @Test
    public void offlineMenuShowsAToastAndOpensNothing() {
        goOffline();
        // Offline, opening the menu only shows a toast, so the menu card stays on screen and the
        // server gets no request.
        open(1, R.id.card_list_confirm);
        assertEquals("Please check your connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.card_list_confirm));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void formPostsTheConfirmationThenShowsTheList() throws Exception {
        // The bank answer is given before opening because the form asks for banks as soon as it is
        // shown.
        answer(BANKS);
        open(1, R.id.card_confirm);
        assertEquals("/getconfirmbank", request().getPath());
        Spinner spinner = activity.findViewById(R.id.spinner_bank);
        // Spinner labels are bank name then account number; position 0 is later sent as bankid 1.
        assertEquals("BCA 7310258841", spinner.getAdapter().getItem(0));
        spinner.setSelection(0);
        // The spaces are trimmed off, as the posted orders_id "INV-9" shows.
        type(R.id.input_order_number, " INV-9 ");
        // The month argument counts from zero, so 11 is December; it is shown as "17 Des 2026" and
        // posted as "2026-12-17".
        pickDate(2026, 11, 17);
        assertEquals("17 Des 2026", text(R.id.input_tanggal));
        type(R.id.input_bank_pengirim, "BNI");
        type(R.id.input_rek_owner, "Budi");
        type(R.id.input_nominal, "250000");
        type(R.id.input_notes, "lunas");

        // The first answer is the post's reply, with success as the string "1". The second is the
        // list fetched after it, with success as the number 1, so both forms count as success.
        answer("{\"success\":\"1\",\"message\":\"Konfirmasi terkirim\"}");
        answer("{\"success\":1,\"data\":[{\"orders_id\":\"INV-9\",\"nominal\":\"250000\",\"tanggal\":\"2026-12-17\"}]}");
        sendAndConfirm();
        // customers_id 7 and memberid M-100 come from the signed-in user, and metode is always
        // "bank" here.
        assertEquals(Map.of("customers_id", "7", "nama_pemilik", "Budi", "orders_id", "INV-9", "memberid", "M-100",
                "tanggal", "2026-12-17", "bankid", "1", "nominal", "250000", "metode", "bank", "bank_pengirim", "BNI",
                "catatan", "lunas"), form(request()));
        assertTrue(ShadowToast.showedToast("Konfirmasi terkirim"));
        // After a successful post the list is requested with memberid alone, and its one entry
        // gives one row.
        assertEquals("memberid=M-100", request().getBody().readUtf8());
        assertEquals(1, rows().getChildCount());
    }

    @Test
    public void formChecksFieldsInOrderAndShowsTheServersRefusal() throws Exception {
        answer(BANKS);
        open(1, R.id.card_confirm);
        request();
        activity.findViewById(R.id.btn_send).performClick();
        // With every field empty, the order number is flagged first and nothing is sent.
        assertEquals(activity.getString(R.string.required), error(R.id.input_order_number));
        type(R.id.input_order_number, "INV-9");
        checkTransferFieldsInOrder();

        type(R.id.input_nominal, "1000");
        // On success "0" the server's message becomes the toast and the form stays open for
        // another try.
        answer("{\"success\":\"0\",\"message\":\"orders_id tidak dikenal\"}");
        sendAndConfirm();
        request();
        assertEquals("orders_id tidak dikenal", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.btn_send));
    }

    @Test
    public void formListsEachBankOnceWhenShownAgain() throws Exception {
        // Two bank answers are given, one for each time the form is shown. Two spinner entries
        // after the second showing mean the reload replaces the list instead of appending to it.
        answer(BANKS);
        answer(BANKS);
        open(1, R.id.card_confirm);
        request();
        leaveAndComeBack();
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner_bank)).getAdapter().getCount());
    }

    @Test
    public void leavingTheFormOrTheListBeforeTheirAnswerIsHarmless() throws Exception {
        answer(BANKS);
        open(1, R.id.card_confirm);
        request();
        type(R.id.input_order_number, "INV-9");
        pickDate(2026, 11, 17);
        type(R.id.input_bank_pengirim, "BNI");
        type(R.id.input_rek_owner, "Budi");
        type(R.id.input_nominal, "1000");
        // The reply is held back 300 ms so that back is pressed while the post is still pending;
        // the "not json" list answer below is likewise left unread.
        server.enqueue(new MockResponse().setBody("{\"success\":\"1\",\"message\":\"ok\"}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        sendAndConfirm();
        activity.onBackPressed();
        request();
        answer("not json");
        activity.findViewById(R.id.card_list_confirm).performClick();
        activity.onBackPressed();
        request();
        assertTrue(shown(R.id.card_list_confirm));
    }

    @Test
    public void fromTheThankYouPageTheOrderNumberIsLockedAndAMissingMemberIdIsReported() {
        // Signs in user 8 with no member id, which the form reports by toast.
        SignIn.signIn(activity, "8", "4", null, "0");
        answer(BANKS);
        FormConfirmationFragment form = new FormConfirmationFragment();
        Bundle args = new Bundle();
        args.putBoolean(FormConfirmationFragment.PARAM_ISFROM_THANKYOU, true);
        args.putString(FormConfirmationFragment.PARAM_ORDERNUMBER, "INV-77");
        form.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, form).addToBackStack(null).commit();

        // Opened with PARAM_ISFROM_THANKYOU, the form fills in the given order number and makes it
        // unfocusable so it cannot be edited.
        assertEquals("INV-77", text(R.id.input_order_number));
        assertFalse(activity.findViewById(R.id.input_order_number).isFocusable());
        assertEquals(activity.getString(R.string.cannot_retrieve_member_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsARowPerConfirmation() throws Exception {
        // The second entry lacks tanggal, bank_pengirim and status, yet it still gets a row.
        answer("{\"success\":1,\"data\":[{\"orders_id\":\"INV-9\",\"nominal\":\"250000\",\"tanggal\":\"2026-12-17\","
                + "\"bank_pengirim\":\"BNI\",\"status\":\"Menunggu\"},{\"orders_id\":\"INV-10\",\"nominal\":\"1000\"}]}");
        open(1, R.id.card_list_confirm);
        assertEquals("/getconfirmationlist", request().getPath());
        assertEquals(2, rows().getChildCount());
        // The row title is "#" plus the order id, two spaces, then "Rp " and the nominal grouped
        // by commas: 250000 gives "Rp 250,000".
        assertEquals("#INV-9  Rp 250,000", rowText(0, R.id.text_title));
    }

    @Test
    public void emptyOrRefusedListShowsTheNoRecordView() throws Exception {
        // An empty data array shows the no-record view and a record_not_found toast.
        answer("{\"success\":1,\"data\":[]}");
        open(1, R.id.card_list_confirm);
        request();
        assertTrue(shown(R.id.view_no_record));
        assertEquals(activity.getString(R.string.record_not_found), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // A refusal hides the list and puts the server's message in text_message.
        answer("{\"success\":0,\"message\":\"memberid wajib diisi\"}");
        activity.findViewById(R.id.card_list_confirm).performClick();
        request();
        assertFalse(shown(R.id.recycler_view));
        assertEquals("memberid wajib diisi", text(R.id.text_message));
    }
}
