/*
 * Collects a bank transfer payment confirmation for an order and posts it to the server. onCreate
 * reads the user ID from the "UserInfo" shared preferences and the member ID from the local user
 * database. It also reads optional arguments that prefill and lock the order number when the
 * screen is opened from the thank-you page. onCreateView builds the form and calls getBank, which
 * fetches the destination accounts, fills the spinner and hashRekening in the same order, and then
 * reveals the spinner. Tapping send runs isDataValid, then a confirmation dialog, then
 * postConfirmationData, which on success replaces this screen with the confirmation list.
 */
package com.zalderel.sabilamall.fragment.confirm;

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

import androidx.annotation.NonNull;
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
import com.zalderel.sabilamall.models.user_model.UserDetails;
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

public class FormConfirmationFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Text inputs whose values are sent as request fields; notes is the only one isDataValid does
     * not require.
     */
    private TextInputEditText inputOrderNumber, inputBankPengirim, inputTgl,
            inputBankOwner, inputNotes;
    private Button btnConfirm;
    private static final String TAG = "formconfirm";
    private DialogLoader dialogLoader;

    /**
     * Wrapping layouts that display the "required" errors set by isDataValid; the notes field has
     * none because it is never validated.
     */
    private TextInputLayout tinputOrderNumber, tinputBankPengirim,tinputTgl, tinputBankOwner,
            tinputNominal;

    /**
     * The amount field is set up in initView to show the Indonesian currency symbol with
     * delimiters and no decimals; getCleanString supplies the value that is validated and sent.
     */
    private CurrencyEditText inputNominal;

    private Spinner spinnerBank;

    private ArrayAdapter<String> spinnerBankAdapter;

    /**
     * Formats the picked date into dateSelected, the value the request carries.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Holds the last picked date, so the picker opens on the previous choice; before any pick it
     * holds the current date.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Spinner labels, rebuilt from the server list each time setDataRekeningToSpinner runs.
     */
    private ArrayList<String> listRekening = new ArrayList<>();

    // spinner position -> bank id
    private HashMap<Integer,String> hashRekening = new HashMap<>();

    private String customerID;
    String memberId;

    /**
     * Stays empty until a date is picked, and isDataValid rejects an empty value, so a date pick
     * is required before sending.
     */
    String dateSelected = "";

    /**
     * Argument keys: PARAM_ISFROM_THANKYOU holds a boolean and PARAM_ORDERNUMBER holds the order
     * number string.
     */
    public static final String PARAM_ISFROM_THANKYOU = "param1";
    public static final String PARAM_ORDERNUMBER = "param2";
    private String orderNumber;

    /**
     * Remains false when the fragment is created without arguments.
     */
    private boolean isFromThankyouPage = false;
    public FormConfirmationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is created here, before onCreateView, because getBank shows it as soon as the
        // view is built.
        dialogLoader = new DialogLoader(getContext());
        User_Info_DB userDetailsDB = new User_Info_DB();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // The user record is looked up by the stored userID, and the member ID sent with the
        // confirmation comes from it.
        UserDetails user = userDetailsDB.getUserData(sharedPreferences.getString("userID", null));
        customerID = sharedPreferences.getString("userID", "");
        memberId = user.getMemberid();


        if(getArguments() != null)
        {
            // Missing keys fall back to false and null, which leaves the order number field
            // editable.
            isFromThankyouPage =  getArguments().getBoolean(PARAM_ISFROM_THANKYOU, false);
            orderNumber = getArguments().getString(PARAM_ORDERNUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.form_konfirmasi));


        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_form_confirmation, container, false);
        initView(view);

        // The field is prefilled only when the thank-you flag is set and an order number was
        // passed; it is then made non-clickable and non-focusable so the user cannot change it.
        if(isFromThankyouPage)
        {
            if(orderNumber!=null)
            {
                inputOrderNumber.setText(orderNumber);
                inputOrderNumber.setClickable(false);
                inputOrderNumber.setFocusable(false);
            }
        }
        // The bank list is requested every time the view is created, including when the fragment
        // returns from the back stack.
        getBank();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing member ID only produces an info toast; the form stays usable.
        if(memberId==null)
        {
            Toasty.info(getContext(), getString(R.string.cannot_retrieve_member_id), Toast.LENGTH_LONG).show();
        }
    }

    private void initView(View view) {
        // The adapter starts empty and is filled once the bank list arrives.
        spinnerBankAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item);

        inputOrderNumber = view.findViewById(R.id.input_order_number);
        inputBankPengirim = view.findViewById(R.id.input_bank_pengirim);
        inputBankOwner = view.findViewById(R.id.input_rek_owner);
        inputTgl = view.findViewById(R.id.input_tanggal);
        inputNotes = view.findViewById(R.id.input_notes);
        btnConfirm = view.findViewById(R.id.btn_send);
        tinputOrderNumber = view.findViewById(R.id.til_input_order_number);
        tinputBankPengirim = view.findViewById(R.id.til_input_bank_pengirim);
        tinputBankOwner = view.findViewById(R.id.til_input_rek_owner);
        tinputTgl = view.findViewById(R.id.til_input_tanggal);
        inputNominal = view.findViewById(R.id.input_nominal);
        tinputNominal = view.findViewById(R.id.til_input_nominal);

        inputNominal.setCurrency(CurrencySymbols.INDONESIA);
        inputNominal.setDelimiter(true);
        inputNominal.setSpacing(true);
        inputNominal.setDecimals(false);

        spinnerBank = view.findViewById(R.id.spinner_bank);
        // INVISIBLE keeps the spinner's space in the layout while the bank list loads.
        spinnerBank.setVisibility(View.INVISIBLE);
        spinnerBank.setAdapter(spinnerBankAdapter);


        inputTgl.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // The method spinner holds one fixed entry, "Transfer Bank".
        Spinner spinnerMtd = view.findViewById(R.id.spinner_metode);
        ArrayAdapter<String> spinnerMetodeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item);
        spinnerMetodeAdapter.add("Transfer Bank");
        spinnerMtd.setAdapter(spinnerMetodeAdapter);


    }


    @Override
    public void onClick(View view) {


        // The picker opens on myCalendar's date, and this fragment receives the chosen date in
        // onDateSet.
        if (view.getId() == R.id.input_tanggal) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), FormConfirmationFragment.this, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        }

        if (view.getId() == R.id.btn_send) {
            // Sending always goes through validation and a confirmation dialog before any request
            // is made.
            showDialogConfirmation();
        }

    }

    private void showDialogConfirmation(){

        // Invalid input returns before any dialog appears; the error shown is the one isDataValid
        // has just set.
        if (!isDataValid()) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton("Kirim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // "Kirim" starts the request, while "Cancel" only dismisses the dialog.
                        postConfirmationData();
                    }
                })
                .setMessage(getString(R.string.confirmation_alert_message))
                .setTitle(getString(R.string.confim))
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });


        dialog.show();


    }

    private void postConfirmationData() {
        // The loader is hidden again in both callbacks.
        dialogLoader.showProgressDialog();

        // The bank id comes from the spinner position, which isDataValid has already found in
        // hashRekening.
        final String bankId =  hashRekening.get(spinnerBank
                .getSelectedItemPosition());
        // Fields are passed in this order: customer ID, account owner, trimmed order number,
        // member ID, yyyy-MM-dd date, bank ID, cleaned amount, the fixed method "bank", sender
        // bank, and notes.
        APIClient.getInstance().postConfirmation(customerID,inputBankOwner.getText().toString(),inputOrderNumber.getText().toString().trim(),memberId,dateSelected
                ,bankId,inputNominal.getCleanString().trim(),"bank", inputBankPengirim.getText().toString(),inputNotes.getText().toString())
                .enqueue(new Callback<StandartModel>() {
                    @Override
                    public void onResponse(Call<StandartModel> call,
                                           Response<StandartModel> response) {
                        // The loader is hidden before the isAdded check, so it closes even when
                        // the fragment has already left its activity.
                        dialogLoader.hideProgressDialog();
                        // getString and getContext need an attached fragment, so a response that
                        // arrives after detaching is dropped.
                        if (!isAdded()) return;
                        if (!response.isSuccessful()) {
                            Log.d(TAG, response.code()+"");
                            Log.d(TAG, response.message()+"");
                            Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                            return;
                        }


                        // A success value of "0", compared ignoring case, means the server
                        // rejected the request; any other value is treated as success.
                        if (response.body().getSuccess()
                                .equalsIgnoreCase("0")) {
                            Toasty.error(getContext(), response.body().getMessage()+"", Toast.LENGTH_LONG).show();
                        } else {
                            Toasty.success(getContext(),response.body().getMessage()+"").show();

                            ListConfirmationFragment listConfirmationFragment = new ListConfirmationFragment();
                            // This replace is not added to the back stack, so pressing back does
                            // not undo it and return to the submitted form.
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.main_fragment, listConfirmationFragment)
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .commit();
                        }

                    }

                    @Override
                    public void onFailure(Call<StandartModel> call, Throwable t) {

                        // The toast is guarded by isAdded, while logging and hiding the loader run
                        // regardless.
                        if (isAdded()) Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                        Log.d(TAG, t.getMessage()+"");
                        Log.d(TAG, t+"");
                        dialogLoader.hideProgressDialog();

                    }


                });





    }


    /**
     * Checks run in order and stop at the first failure, so a single tap reports at most one
     * problem.
     */
    private boolean isDataValid() {

        if (inputOrderNumber.getText().toString().trim().isEmpty()) {
            tinputOrderNumber.setError(getString(R.string.required));
            return false;
        }

        // Before the bank list loads, the spinner has no selection and returns -1, which is never
        // a key in hashRekening, so this check fails.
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

        // The cleaned amount is checked rather than the displayed text, so a currency symbol or
        // delimiters alone do not count as input.
        if (inputNominal.getCleanString().trim().isEmpty()) {
            tinputNominal.setError(getString(R.string.required));
            return false;
        }

        return true;
    }

    private void getBank() {
        dialogLoader.showProgressDialog();

        // On a success value of "1", the loader is hidden in setDataRekeningToSpinner; on any
        // other value it is hidden here and the spinner stays invisible.
        APIClient.getInstance().getConfirmBank().enqueue(new Callback<GetConfirmRekResp>() {
            @Override
            public void onResponse(Call<GetConfirmRekResp> call, Response<GetConfirmRekResp> response) {
                if (!response.isSuccessful()) {
                    dialogLoader.hideProgressDialog();
                    Log.d(TAG, response.code()+"");
                    Log.d(TAG, response.message()+"");
                    // Toasts need an attached fragment, so this one is guarded by isAdded.
                    if (isAdded()) Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                    return;
                }


                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    setDataRekeningToSpinner(response.body().getData().getBanktujuan());
                } else {
                    dialogLoader.hideProgressDialog();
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
     * Label i and key i come from the same list element, so spinner position i maps to that
     * element's bank ID.
     */
    private void setDataRekeningToSpinner(List<BankTujuan> bankTujuans) {
        listRekening.clear();

        for (int i = 0; i < bankTujuans.size(); i++) {
            // The label is the bank name followed by the account number with its spaces removed,
            // so "123 456" is shown as "123456".
            listRekening.add(String.format("%s %s", bankTujuans.get(i).getNamabank(), bankTujuans.get(i).getRekening().replace(" ", "")));
            hashRekening.put(i, String.valueOf(bankTujuans.get(i).getBankid()));
        }


        // The adapter is cleared and refilled from listRekening, in the same order as the
        // hashRekening keys.
        spinnerBankAdapter.clear();
        spinnerBankAdapter.addAll(listRekening);
        spinnerBank.setVisibility(View.VISIBLE);

        dialogLoader.hideProgressDialog();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker reports month as zero-based, the same as Calendar.MONTH, so it is stored
        // without adjustment.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.DATE, dayOfMonth);
        myCalendar.set(Calendar.MONTH, month);

        updateInputTanggal(dayOfMonth, month, year);
    }

    private void updateInputTanggal(int day, int month, int year) {
        // dateSelected is formatted from the calendar, while the label is built from the raw
        // values; for day 5 and month index 2, dateSelected holds "-03-05" after the year, and the
        // label passes 2 to getMonthShortName.
        dateSelected = simpleDateFormat.format(myCalendar.getTime());
        inputTgl.setText(String.format("%d %s %d", day, Utilities.getMonthShortName(month), year));
    }


}
