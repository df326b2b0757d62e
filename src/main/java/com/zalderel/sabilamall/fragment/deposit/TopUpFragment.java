/*
 * Lets a member report a bank transfer that tops up their deposit. It loads the destination
 * accounts from the server into a spinner and collects the sending bank, the account owner, the
 * transfer date and the amount. It posts them after a confirmation dialog. onCreate resolves the
 * member id, and onCreateView builds the views and starts the account fetch. The fetch callback
 * fills both the spinner adapter and the position-to-bank-id map that validation and posting later
 * read. A successful post replaces this fragment with the top-up list.
 */
package com.zalderel.sabilamall.fragment.deposit;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.customs.DialogLoader;
import com.zalderel.sabilamall.databases.User_Info_DB;
import com.zalderel.sabilamall.models.StandartModel;
import com.zalderel.sabilamall.models.rekeingbank.BankTujuan;
import com.zalderel.sabilamall.models.rekeingbank.GetConfirmRekResp;
import com.zalderel.sabilamall.network.APIClient;
import com.zalderel.sabilamall.utils.Toasty;
import com.zalderel.sabilamall.utils.Utilities;
import com.zalderel.sabilamall.utils.custom.CurrencyEditText;
import com.zalderel.sabilamall.utils.custom.CurrencySymbols;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "TopupFragment";

    private TextInputEditText inputBankPengirim, inputBankOwner, inputTgl;
    private TextInputLayout tinputBankPengirim, tinputBankOwner, tinputTgl, tinputNominal;
    private CurrencyEditText inputNominal;
    private Button btnConfirm;
    private DialogLoader dialogLoader;
    /**
     * Produces the year-month-day form sent to the server; the text shown in the date field is
     * built separately in updateInputTanggal.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Starts at the current date, so the picker first opens on today. After that it keeps the last
     * pick, so reopening the picker shows the chosen day.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * dateSelected stays empty until a date is picked, and isDataValid relies on that emptiness to
     * demand a date. memberId is resolved once in onCreate and sent with the post.
     */
    private String dateSelected = "", memberId;

    private Spinner spinnerBank;
    private ArrayAdapter<String> spinnerBankAdapter;
    /**
     * listRekening holds the spinner labels. hashRekening maps each spinner position to the bank
     * id at the same index, so the selected position can be turned into the id the server expects.
     */
    private ArrayList<String> listRekening = new ArrayList<>();
    private HashMap<Integer, String> hashRekening = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogLoader = new DialogLoader(getContext());
        // The member id comes from the local user record for the user id saved under UserInfo.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String userID = sharedPreferences.getString("userID", null);
        User_Info_DB db = new User_Info_DB();
        memberId = db.getUserData(userID).getMemberid();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.topup));
        View v = inflater.inflate(R.layout.fragment_top_up, container, false);
        initView(v);
        // The fetch runs on every view creation, so coming back to this fragment reloads the
        // accounts.
        getBank();
        return v;
    }

    /**
     * Shows the progress dialog and requests the destination accounts asynchronously. The dialog
     * is hidden on an HTTP error, on a network failure, or on a success flag other than "1".
     * Otherwise setDataRekeningToSpinner hides it once the spinner is filled.
     */
    private void getBank() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getConfirmBank().enqueue(new Callback<GetConfirmRekResp>() {
            @Override
            public void onResponse(Call<GetConfirmRekResp> call, Response<GetConfirmRekResp> response) {
                if (!response.isSuccessful()) {
                    dialogLoader.hideProgressDialog();
                    Log.d(TAG, "" + response.code());
                    Log.d(TAG, "" + response.message());
                    // isAdded guards getString and the toast, because the response can arrive
                    // after the fragment has left its activity.
                    if (isAdded()) Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                } else {
                    // Only a flag of "1" fills the spinner. Any other value leaves the spinner
                    // invisible and empty, so isDataValid finds no bank for the selected position
                    // and blocks the send.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        setDataRekeningToSpinner(response.body().getData().getBanktujuan());
                    } else {
                        dialogLoader.hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetConfirmRekResp> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                if (isAdded()) Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
            }
        });
    }

    /**
     * Builds one label per account from the bank name and the account number with spaces removed,
     * so a number "123 456" becomes "123456" after the name. It stores that account's bank id
     * under the same index. The adapter is refilled from the labels in the same order, which keeps
     * spinner positions aligned with the map keys; the spinner is shown only after that.
     */
    private void setDataRekeningToSpinner(List<BankTujuan> body) {
        listRekening.clear();
        for (int i = 0; i < body.size(); i++) {
            listRekening.add(String.format("%s %s", body.get(i).getNamabank(), body.get(i).getRekening().replace(" ", "")));
            hashRekening.put(i, String.valueOf(body.get(i).getBankid()));
        }
        spinnerBankAdapter.clear();
        spinnerBankAdapter.addAll(listRekening);
        spinnerBank.setVisibility(View.VISIBLE);
        dialogLoader.hideProgressDialog();

    }

    private void initView(View v) {
        // The adapter starts empty and is filled later by the account fetch.
        spinnerBankAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item);

        inputBankPengirim = v.findViewById(R.id.input_bank_pengirim);
        inputBankOwner = v.findViewById(R.id.input_rek_owner);
        inputTgl = v.findViewById(R.id.input_tanggal);
        btnConfirm = v.findViewById(R.id.btn_send);

        tinputBankPengirim = v.findViewById(R.id.til_input_bank_pengirim);
        tinputBankOwner = v.findViewById(R.id.til_input_rek_owner);
        tinputTgl = v.findViewById(R.id.til_input_tanggal);
        tinputNominal = v.findViewById(R.id.til_input_nominal);

        inputNominal = v.findViewById(R.id.input_nominal);
        inputNominal.setCurrency(CurrencySymbols.INDONESIA);
        inputNominal.setDelimiter(true);
        inputNominal.setSpacing(true);
        inputNominal.setDecimals(false);

        spinnerBank = v.findViewById(R.id.spinner_bank);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout while the accounts
        // load.
        spinnerBank.setVisibility(View.INVISIBLE);
        spinnerBank.setAdapter(spinnerBankAdapter);

        // Both views share onClick, which tells them apart by view id.
        inputTgl.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_tanggal) {
            // Opens the picker on the date held in myCalendar; the pick comes back through
            // onDateSet.
            new DatePickerDialog(getContext(), this,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v.getId() == R.id.btn_send) {
            showDialogConfirmation();
        }
    }

    /**
     * Nothing opens if validation fails, and the post is sent only from the positive button.
     */
    private void showDialogConfirmation() {
        if (!isDataValid()) return;
        new AlertDialog.Builder(getActivity())
                .setPositiveButton("Kirim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postTopUpData();
                    }
                })
                .setMessage(getString(R.string.confirmation_alert_message))
                .setTitle(getString(R.string.confim))
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Checks the fields in order and stops at the first failure, so each tap reports one problem.
     * With no accounts loaded, the selected position is invalid and has no key in the map, so the
     * lookup returns null and the toast is shown.
     */
    private boolean isDataValid() {
        if (hashRekening.get(spinnerBank.getSelectedItemPosition()) == null) {
            Toasty.error(getContext(), getString(R.string.rekening_tujuan_required)).show();
            return false;
        }

        if (dateSelected.trim().isEmpty()) {
            tinputTgl.setError(getString(R.string.required));
            return false;
        }

        if (inputBankPengirim.getText().toString().trim().isEmpty()) {
            tinputBankPengirim.setError(getString(R.string.required));
            return false;
        }

        if (inputBankOwner.getText().toString().trim().isEmpty()) {
            tinputBankOwner.setError(getString(R.string.required));
            return false;
        }

        // Tests the same getCleanString value that postTopUpData sends as the amount.
        if (inputNominal.getCleanString().trim().isEmpty()) {
            tinputNominal.setError(getString(R.string.required));
            return false;
        }

        return true;
    }


    private void postTopUpData() {
        dialogLoader.showProgressDialog();
        // isDataValid has already found a bank id for the selected position.
        String bankId = hashRekening.get(spinnerBank.getSelectedItemPosition());
        APIClient.getInstance().postDepositConfirm(
                memberId,
                dateSelected,
                inputBankPengirim.getText().toString(),
                inputBankOwner.getText().toString(),
                bankId,
                inputNominal.getCleanString().trim()
        ).enqueue(new Callback<StandartModel>() {
            @Override
            public void onResponse(Call<StandartModel> call, Response<StandartModel> response) {
                // The dialog is hidden before the isAdded check so that it is dismissed even when
                // the fragment has been detached.
                dialogLoader.hideProgressDialog();
                if (!isAdded()) return;
                if (!response.isSuccessful()) {
                    Log.d(TAG, "" + response.code());
                    Log.d(TAG, "" + response.message());
                    Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                } else {
                    // A flag of "0" shows the server message as an error. Every other flag counts
                    // as success.
                    if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        Toasty.error(getContext(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toasty.success(getContext(), "" + response.body().getMessage()).show();
                        Fragment fragment = new ListTopUpFragment();
                        // The replace is not added to the back stack, so pressing back does not
                        // return to this form.
                        getFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                    }
                }
            }

            @Override
            public void onFailure(Call<StandartModel> call, Throwable t) {
                if (isAdded()) Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                Log.d(TAG, "" + t.getMessage());
                Log.d(TAG, "" + t);
                dialogLoader.hideProgressDialog();
            }
        });
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.DAY_OF_MONTH, day);
        myCalendar.set(Calendar.MONTH, month);
        updateInputTanggal(day, month, year);
    }

    /**
     * dateSelected comes from myCalendar in yyyy-MM-dd form. The visible text uses the raw values
     * with the month index passed to Utilities.getMonthShortName: day 5 with month index 2 shows
     * "5", the short name for index 2, then the year.
     */
    private void updateInputTanggal(int day, int month, int year) {
        dateSelected = simpleDateFormat.format(myCalendar.getTime());
        inputTgl.setText(String.format("%d %s %d", day, Utilities.getMonthShortName(month), year));
    }


}
