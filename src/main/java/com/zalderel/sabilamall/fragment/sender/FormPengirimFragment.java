/*
 * Collects a sender name and phone number and acts on the flags in its arguments. It either saves
 * them as a new address on the server, or stores them on the application object and then returns
 * or moves on to the shipping method screen. onCreate reads the arguments and the stored customer
 * id, and onViewCreated prefills the form. save chooses the path after validation. In from-list
 * mode, a changed name or phone opens a dialog that can also update the stored address before
 * continuing. Either way the entered values are passed to Shipping_Methods.
 */
package com.zalderel.sabilamall.fragment.sender;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.activities.MainActivity;
import com.zalderel.sabilamall.app.App;
import com.zalderel.sabilamall.customs.DialogLoader;
import com.zalderel.sabilamall.fragment.Shipping_Methods;
import com.zalderel.sabilamall.models.address_model.AddressData;
import com.zalderel.sabilamall.models.address_model.AddressDetails;
import com.zalderel.sabilamall.network.APIClient;
import com.zalderel.sabilamall.utils.ValidateInputs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormPengirimFragment extends Fragment {

    /**
     * These are the argument keys. newInstance sets only the name, phone and edit-mode keys; the
     * new-address, from-list and address id keys are read only when they are present in the
     * bundle.
     */
    public static final String DROPSHIP_NAME = "dropship_name";
    public static final String DROPSHIP_PHONE = "dropship_phone";
    public static final String IS_EDIT_MODE = "editmode";
    public static final String IS_NEW = "isAddNew";
    public static final String ADDRESS_ID = "addressid";
    public static final String IS_FORM_LIST = "isformlist";
    private EditText inputPhone, inputName;
    private Button  btnSave;
    private String dropShipName, dropShipPhone, customerID;
    private View rootView;
    /**
     * Stays "0" when no address id argument is given. updateUserAddress sends it as the id of the
     * address to update.
     */
    private String addressId = "0";
    private boolean isEditMode = false, isNewAddress = false, isFromList = false;
    private DialogLoader dialogLoader;

    /**
     * Puts the name, phone and edit flag in the arguments; the new-address and from-list flags
     * keep their false defaults.
     */
    public static FormPengirimFragment newInstance(String name, String number, boolean editMode) {
        FormPengirimFragment fragment = new FormPengirimFragment();
        Bundle args = new Bundle();
        args.putString(DROPSHIP_NAME, name);
        args.putString(DROPSHIP_PHONE, number);
        args.putBoolean(IS_EDIT_MODE, editMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogLoader = new DialogLoader(getContext());
        // Each key is checked before it is read, so a missing key leaves the field default in
        // place.
        if (getArguments() != null) {
            if (getArguments().containsKey(DROPSHIP_NAME)) {
                dropShipName = getArguments().getString(DROPSHIP_NAME);
            }

            if (getArguments().containsKey(DROPSHIP_PHONE)) {
                dropShipPhone = getArguments().getString(DROPSHIP_PHONE);
            }

            if (getArguments().containsKey(IS_EDIT_MODE)) {
                isEditMode = getArguments().getBoolean(IS_EDIT_MODE);
            }

            if (getArguments().containsKey(IS_NEW)) {
                isNewAddress = getArguments().getBoolean(IS_NEW);
            }

            if (getArguments().containsKey(IS_FORM_LIST)) {
                isFromList = getArguments().getBoolean(IS_FORM_LIST);
            }

            if (getArguments().containsKey(ADDRESS_ID)) {
                addressId = getArguments().getString(ADDRESS_ID);
            }
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.data_pengirim));
        // Falls back to an empty string when no user is stored. Both address calls send this
        // value.
        SharedPreferences preferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        customerID = preferences.getString("userID", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_form_pengirim, container, false);
        inputPhone = rootView.findViewById(R.id.input_contact);
        inputName = rootView.findViewById(R.id.input_name);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // In from-list mode, save goes on to the shipping methods, so the button is relabelled as
        // next.
        if (isFromList) {
            btnSave.setText(getString(R.string.next));
        }
        return rootView;
    }

    /**
     * Validation runs first, and the new-address flag takes precedence over the others. Otherwise
     * the name and phone are stored on the App as the sender address. Edit mode then pops back,
     * and from-list mode either asks about updating or goes straight on. With neither flag set,
     * the sender is stored and the screen stays as it is.
     */
    private void save() {
        if (!isInputValidated()) return;
        if (isNewAddress) {
            savePengirimAddress();
            return;
        }

        AddressDetails details = new AddressDetails();
        details.setFirstname(inputName.getText().toString());
        details.setPhone(inputPhone.getText().toString());

        App app = (App) getContext().getApplicationContext();
        app.setPengirimAddress(details);
        if (isEditMode) {
            ((MainActivity) getContext()).getSupportFragmentManager().popBackStack();
            return;
        }

        if (isFromList) {
            if (isDataChanged()) {
                showConfirmationUpdateDialog();
            } else {
                navigateToShippingMethodsFragment();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefilling happens here because onCreateView has already found the inputs. Only edit and
        // from-list modes show the name and phone from the arguments.
        if (isEditMode || isFromList) {
            inputName.setText(dropShipName);
            inputPhone.setText(dropShipPhone);
        }
    }

    /**
     * Compares ignoring case, so changing only letter case does not count as a change. Both
     * argument values must be non-null here, since equalsIgnoreCase is called on them.
     */
    private boolean isDataChanged() {
        if (!dropShipName.equalsIgnoreCase(inputName.getText().toString()))
            return true;
        else if (!dropShipPhone.equalsIgnoreCase(inputPhone.getText().toString()))
            return true;
        return false;
    }

    private void showConfirmationUpdateDialog() {
        // Both buttons continue to the shipping methods, and only OK also sends the update. The
        // update runs asynchronously, so navigation does not wait for its result.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Simpan")
                .setMessage(getString(R.string.message_update_address))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Update user setting untuk pantentially re-used
                        updateUserAddress();
                        navigateToShippingMethodsFragment();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Update hanya untuk di pakai shipping ini saja
                        navigateToShippingMethodsFragment();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Stops at the first failing field, focusing it and setting its error. The phone must be
     * non-empty before ValidateInputs.isValidPhoneNo judges its format.
     */
    private boolean isInputValidated() {
        if (inputName.getText().toString().trim().isEmpty()) {
            inputName.requestFocus();
            inputName.setError(getString(R.string.required));
            return false;
        }

        if (inputPhone.getText().toString().trim().isEmpty()) {
            inputPhone.requestFocus();
            inputPhone.setError(getString(R.string.required));
            return false;
        }

        if (!ValidateInputs.isValidPhoneNo(inputPhone.getText().toString().trim())) {
            inputPhone.requestFocus();
            inputPhone.setError(getString(R.string.err_phone_not_valid));
            return false;
        }

        return true;
    }

    /**
     * Sends the trimmed name and the phone as a new address, with the other address fields empty
     * or null and the stored default address id. The last argument is 2 here, while
     * updateUserAddress passes 1.
     */
    public void savePengirimAddress() {
        dialogLoader.showProgressDialog();
        SharedPreferences preferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String defaultAddressID = preferences.getString("userDefaultAddressID", "");
        App app = (App) getContext().getApplicationContext();
        app.getShippingAddress();

        APIClient.getInstance().addUserAddress(
                customerID,
                inputName.getText().toString().trim(),
                null,
                "",
                "",
                "",
                "",
                "",
                "",
                defaultAddressID,
                inputPhone.getText().toString(),
                2
        ).enqueue(new Callback<AddressData>() {
            @Override
            public void onResponse(Call<AddressData> call, Response<AddressData> response) {
                // A detached fragment still gets its dialog hidden, but no other UI is touched.
                if (!isAdded()) {
                    dialogLoader.hideProgressDialog();
                    return;
                }

                if (response.isSuccessful()) {
                    // Flag "1" pops back to the previous screen. Flag "0" shows the server message
                    // in a snackbar on rootView, and any other value shows a generic
                    // unexpected-response message. An HTTP error shows the response message as a
                    // toast instead.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        ((MainActivity) getContext()).getSupportFragmentManager().popBackStack();
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        Snackbar.make(rootView, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(rootView, getString(R.string.unexpected_response), Snackbar.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
                dialogLoader.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<AddressData> call, Throwable t) {
                if (isAdded()) Toast.makeText(getContext(), "NetworkCallFailure : " + t, Toast.LENGTH_LONG).show();
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Updates the address with the id from the arguments and the new name and phone. Street,
     * postcode and region ids are kept from the App's shipping address, so that address must be
     * set, since its getters are called on it directly.
     */
    public void updateUserAddress() {
        SharedPreferences preferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String defaultAddressID = preferences.getString("userDefaultAddressID", "");
        App app = (App) getContext().getApplicationContext();
        AddressDetails details = app.getShippingAddress();

        APIClient.getInstance().updateUserAddress(
                customerID,
                addressId,
                inputName.getText().toString(),
                "",
                details.getStreet(),
                details.getPostcode(),
                String.valueOf(details.getCityId()),
                String.valueOf(details.getDistrictId()),
                String.valueOf(details.getCountriesId()),
                String.valueOf(details.getZoneId()),
                defaultAddressID,
                inputPhone.getText().toString(),
                1
        ).enqueue(new Callback<AddressData>() {
            @Override
            public void onResponse(Call<AddressData> call, Response<AddressData> response) {
                // Only a flag of "0" is reported; a success passes silently, and a detached
                // fragment drops the result.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        Toast.makeText(getContext(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<AddressData> call, Throwable t) {
                if (isAdded()) Toast.makeText(getContext(), "NetworkCallFailure : " + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes the current inputs under the same keys this fragment reads. The replace is added to
     * the back stack, so pressing back returns to this form.
     */
    private void navigateToShippingMethodsFragment() {
        Fragment fragment = new Shipping_Methods();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle data = new Bundle();
        data.putString(DROPSHIP_NAME, inputName.getText().toString());
        data.putString(DROPSHIP_PHONE, inputPhone.getText().toString());
        fragment.setArguments(data);
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
    }
}
