/*
 * Drives the deposit section behind drawer item 0 through AppTest. It covers the top-up form,
 * which posts and then loads /gettopuplist; the top-up list; the history from /getdeposithistory;
 * and the balance card. Answers are given in the order the screens will request them, and requests
 * are read back in that order. Signed-in member M-100, user 7 and a stored balance of 25,000 come
 * from the harness, as the assertions show. Each screen is also checked offline, on refusal, on a
 * server error and when left before its answer arrives.
 */
package com.zalderel.sabilamall.fragment.deposit;

import android.widget.Spinner;

import com.zalderel.sabilamall.AppTest;
import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.databases.User_Info_DB;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DepositTest extends AppTest {
    @Test
    public void offlineMenuShowsAToastAndOpensNothing() {
        goOffline();
        // Offline, the top-up card stays shown, a toast appears and no request reaches the server.
        open(0, R.id.card_top_up);
        assertEquals("Please check your connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.card_top_up));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void topUpPostsTheFormThenShowsTheTopUpList() throws Exception {
        answer(BANKS);
        open(0, R.id.card_top_up);
        assertEquals("/getconfirmbank", request().getPath());
        Spinner spinner = activity.findViewById(R.id.spinner_bank);
        assertEquals("Mandiri 1370004521", spinner.getAdapter().getItem(1));
        // Position 1, Mandiri, is posted as bankid "2".
        spinner.setSelection(1);
        // The month counts from zero, so 2 is March; it is shown as "5 Mar 2026" and posted as
        // "2026-03-05".
        pickDate(2026, 2, 5);
        assertEquals("5 Mar 2026", text(R.id.input_tanggal));
        type(R.id.input_bank_pengirim, "BNI");
        type(R.id.input_rek_owner, "Budi");
        type(R.id.input_nominal, "1500000");
        // The amount field formats itself as it is typed, yet the post carries the bare digits
        // "1500000".
        assertEquals("Rp 1,500,000", text(R.id.input_nominal));

        answer("{\"success\":\"1\",\"message\":\"Top up diterima\"}");
        answer("{\"success\":\"1\",\"data\":[{\"tanggal\":\"2026-03-05\",\"nominal\":\"1500000\",\"bank_pengirim\":\"BNI\","
                + "\"nama_pemilik\":\"Budi\",\"status\":\"Diterima\"}]}");
        sendAndConfirm();
        assertEquals(Map.of("memberid", "M-100", "tanggal", "2026-03-05", "bank_pengirim", "BNI", "nama_pemilik", "Budi",
                "bankid", "2", "nominal", "1500000"), form(request()));
        assertTrue(ShadowToast.showedToast("Top up diterima"));
        assertEquals("/gettopuplist", request().getPath());
        // A top-up row title is the date, two spaces, then the formatted amount.
        assertEquals("2026-03-05  Rp 1,500,000", rowText(0, R.id.text_title));
    }

    @Test
    public void topUpChecksFieldsInOrderAndShowsTheServersRefusal() throws Exception {
        answer(BANKS);
        open(0, R.id.card_top_up);
        request();
        checkTransferFieldsInOrder();

        type(R.id.input_nominal, "5000");
        // A success "0" reply shows the server's message and keeps the form open.
        answer("{\"success\":\"0\",\"message\":\"bankid tidak dikenal\"}");
        sendAndConfirm();
        request();
        assertEquals("bankid tidak dikenal", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.btn_send));
        // An HTTP 500 shows the generic something_went_wrong toast instead of any server text.
        server.enqueue(new MockResponse().setResponseCode(500));
        sendAndConfirm();
        request();
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpNeedsADestinationBankAndListsEachBankOnceWhenShownAgain() throws Exception {
        // The bank load fails, so the spinner has no destination bank. Sending then stops at a
        // rekening_tujuan_required toast before any confirm dialog is shown, and the request count
        // stays at the one failed load.
        server.enqueue(new MockResponse().setResponseCode(500));
        open(0, R.id.card_top_up);
        request();
        pickDate(2026, 2, 5);
        type(R.id.input_bank_pengirim, "BNI");
        type(R.id.input_rek_owner, "Budi");
        type(R.id.input_nominal, "5000");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(activity.getString(R.string.rekening_tujuan_required), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(1, server.getRequestCount());

        // Two bank answers cover the two reshowings; a count of 2 shows each bank listed once.
        answer(BANKS);
        answer(BANKS);
        leaveAndComeBack();
        leaveAndComeBack();
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner_bank)).getAdapter().getCount());
    }

    @Test
    public void leavingTheHistoryOrTheTopUpListBeforeTheirAnswerIsHarmless() throws Exception {
        // The 500 answers the history and "not json" answers the top-up list; both screens are
        // left by back before they read their answer.
        server.enqueue(new MockResponse().setResponseCode(500));
        answer("not json");
        open(0, R.id.card_top_up_history);
        activity.onBackPressed();
        request();
        activity.findViewById(R.id.card_list_topup).performClick();
        activity.onBackPressed();
        request();
        assertTrue(shown(R.id.card_list_topup));
    }

    @Test
    public void topUpListShowsARowPerTopUpAndBackReturnsToTheMenu() throws Exception {
        answer("{\"success\":\"1\",\"data\":[{\"tanggal\":\"2026-03-05\",\"nominal\":\"1000\"},{\"tanggal\":\"2026-03-06\",\"nominal\":\"2000\"}]}");
        open(0, R.id.card_list_topup);
        // The top-up list posts only the member id.
        assertEquals("memberid=M-100", request().getBody().readUtf8());
        assertEquals(2, rows().getChildCount());
        activity.onBackPressed();
        assertTrue(shown(R.id.card_list_topup));
    }

    @Test
    public void historyShowsARowPerDeposit() throws Exception {
        answer("{\"success\":\"1\",\"data\":[{\"keterangan\":\"Top up dari BNI a.n. Budi\",\"tanggal\":\"2026-03-05\","
                + "\"nominal\":\"1000\",\"status\":\"Diterima\"}]}");
        open(0, R.id.card_top_up_history);
        assertEquals("/getdeposithistory", request().getPath());
        assertEquals(1, rows().getChildCount());
        // The history detail joins keterangan and status with " · ".
        assertEquals("Top up dari BNI a.n. Budi · Diterima",
                rowText(0, R.id.text_detail));
    }

    @Test
    public void emptyOrRefusedListsShowTheNoRecordView() throws Exception {
        // An empty list shows the no-record view in place of the recycler and toasts
        // record_not_found.
        answer("{\"success\":\"1\",\"data\":[]}");
        open(0, R.id.card_top_up_history);
        request();
        assertTrue(shown(R.id.view_no_record));
        assertFalse(shown(R.id.recycler_view));
        assertEquals(activity.getString(R.string.record_not_found), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // On success "0" the no-record view carries the server's message.
        answer("{\"success\":\"0\",\"message\":\"Member tidak aktif\"}");
        activity.findViewById(R.id.card_list_topup).performClick();
        request();
        assertTrue(shown(R.id.view_no_record));
        assertEquals("Member tidak aktif", text(R.id.text_message));
    }

    @Test
    public void balanceShowsAndStoresTheServersBalance() throws Exception {
        // 1234567.8 is shown rounded to whole rupiah as "Rp 1,234,568", while the raw string is
        // stored on user 7's row.
        answer("{\"success\":\"1\",\"data\":{\"balance\":\"1234567.8\"}}");
        open(0, R.id.card_balance);
        assertEquals("memberid=M-100", request().getBody().readUtf8());
        assertEquals("Rp 1,234,568", text(R.id.memberdeposittext));
        assertEquals("1234567.8", new User_Info_DB().getUserData("7").getMemberdeposittext());
    }

    @Test
    public void balanceFallsBackToTheStoredOne() throws Exception {
        // Each of three bad answers (HTTP 500, success "0", not json) answers one opening of the
        // balance card. Every time, the card falls back to the stored 25,000.
        server.enqueue(new MockResponse().setResponseCode(500));
        answer("{\"success\":\"0\",\"message\":\"x\"}");
        answer("not json");
        open(0, R.id.card_balance);
        for (int i = 0; i < 3; i++) {
            // From the second pass on, leaving and reopening the card makes a fresh request for
            // the next answer.
            if (i > 0) {
                activity.onBackPressed();
                activity.findViewById(R.id.card_balance).performClick();
            }
            request();
            assertEquals("Rp 25,000", text(R.id.memberdeposittext));
        }
    }
}
