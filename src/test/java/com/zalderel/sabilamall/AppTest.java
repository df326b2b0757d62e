package com.zalderel.sabilamall;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalderel.sabilamall.activities.MainActivity;
import com.zalderel.sabilamall.network.APIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity for a signed-in user (customer 7, default address 3, member M-100 with a
 * stored deposit of 25000), with a MockWebServer standing for the shop's server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String BANKS = "{\"success\":\"1\",\"data\":{\"banktujuan\":["
            + "{\"bankid\":1,\"namabank\":\"BCA\",\"rekening\":\"731 025 8841\"},"
            + "{\"bankid\":2,\"namabank\":\"Mandiri\",\"rekening\":\"137 000 4521\"}]}}";
    protected final MockWebServer server = new MockWebServer();
    protected MainActivity activity;

    @Before
    public void startApp() throws IOException {
        server.start();
        APIClient.baseUrl = server.url("/").toString();
        SignIn.signIn(RuntimeEnvironment.getApplication(), "7", "3", "M-100", "25000");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Picks a drawer entry (0 Deposit, 1 Konfirmasi), then one card of its menu. */
    protected void open(int drawerEntry, int cardId) {
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, drawerEntry, drawerEntry);
        activity.findViewById(cardId).performClick();
    }

    /** Opens the deposit menu from the drawer over the screen, then goes back to it, which shows it anew. */
    protected void leaveAndComeBack() throws InterruptedException {
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 0, 0);
        activity.onBackPressed();
        request();
    }

    /** The next request the app sent, once its answer has reached the screen. */
    protected RecordedRequest request() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        long deadline = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while (loading() && System.currentTimeMillis() < deadline);
        return request;
    }

    /** Whether a screen's loading dialog still waits for an answer. */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    protected static Map<String, String> form(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void pickDate(int year, int month, int day) {
        activity.findViewById(R.id.input_tanggal).performClick();
        ((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateDate(year, month, day);
        tapDialog(DialogInterface.BUTTON_POSITIVE);
    }

    protected void tapDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the form's send button and, in the confirm dialog that opens, "Kirim". */
    protected void sendAndConfirm() {
        activity.findViewById(R.id.btn_send).performClick();
        tapDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Sends a transfer form whose date, sender bank, owner and amount are still empty, filling each
     * only once its required error shows, and finds that no confirm dialog opened.
     */
    protected void checkTransferFieldsInOrder() {
        String required = activity.getString(R.string.required);
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(required, error(R.id.input_tanggal));
        pickDate(2026, 11, 1);
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(required, error(R.id.input_bank_pengirim));
        type(R.id.input_bank_pengirim, "BNI");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(required, error(R.id.input_rek_owner));
        type(R.id.input_rek_owner, "Budi");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(required, error(R.id.input_nominal));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected CharSequence error(int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    protected boolean shown(int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The rows that the list screen shows. */
    protected ViewGroup rows() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    protected String rowText(int row, int id) {
        return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString();
    }
}
