/*
 * Shows the member's deposit balance. onCreate loads the stored user record by the "userID"
 * preference, and onCreateView starts an asynchronous balance request. The callback either stores
 * and shows the server balance or falls back to the balance cached in that record. Amounts appear
 * as the currency symbol plus a whole number with thousands separators.
 */
package com.zalderel.sabilamall.fragment.deposit;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.constant.ConstantValues;
import com.zalderel.sabilamall.customs.DialogLoader;
import com.zalderel.sabilamall.databases.User_Info_DB;
import com.zalderel.sabilamall.models.balance_model.BalanceResp;
import com.zalderel.sabilamall.models.balance_model.Data;
import com.zalderel.sabilamall.models.user_model.UserDetails;
import com.zalderel.sabilamall.network.APIClient;
import com.zalderel.sabilamall.utils.Utilities;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

public class BalanceFragment extends Fragment {
    /**
     * Progress dialog shown for the length of the balance request.
     */
    private DialogLoader dialogLoader;

    /**
     * Target for the formatted balance; assigned in onCreateView after the request is queued.
     */
    private TextView memberdeposittext;


    /**
     * Local user record; it supplies the member id for the request and the fallback balance, and
     * it receives the fresh balance.
     */
    private UserDetails userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogLoader = new DialogLoader(getContext());
        SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
        String userID = prefs.getString("userID", null);

        User_Info_DB db = new User_Info_DB();
        userInfo = db.getUserData(userID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_balance, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Utilities.upperCaseFirstLetter(getString(R.string.balance)));

        // enqueue returns at once and Retrofit delivers the callback later on the main thread, so
        // memberdeposittext below is assigned before any callback reads it.
        getDepositBalance(userInfo.getMemberid());

        memberdeposittext = view.findViewById(R.id.memberdeposittext);

        return view;

    }

    private void getDepositBalance(String mid) {

        dialogLoader.showProgressDialog();
        // get response from the server api
        APIClient.getInstance().getDepositBalance(mid).enqueue(new Callback<BalanceResp>() {
            @Override
            public void onResponse(Call<BalanceResp> call, Response<BalanceResp> response) {
                dialogLoader.hideProgressDialog();
                // An HTTP error shows the cached balance instead; for example, a cached 1250000
                // shows as the symbol followed by "1,250,000".
                if (!response.isSuccessful()) {
                    memberdeposittext.setText(String.format("%s %s", ConstantValues.CURRENCY_SYMBOL, new DecimalFormat("#,###").format(Double.parseDouble(String.valueOf(userInfo.getMemberdeposittext())))));
                    return;
                }

                // Only a success flag of "1" (in any case) counts as a fresh balance; any other
                // value puts the cached one on screen.
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    updateBalance(response.body().getData());
                } else {
                    memberdeposittext.setText(String.format("%s %s", ConstantValues.CURRENCY_SYMBOL, new DecimalFormat("#,###").format(Double.parseDouble(String.valueOf(userInfo.getMemberdeposittext())))));
                }
            }

            @Override
            public void onFailure(Call<BalanceResp> call, Throwable t) {
                // A network or parsing failure also falls back to the cached balance.
                memberdeposittext.setText(String.format("%s %s", ConstantValues.CURRENCY_SYMBOL, new DecimalFormat("#,###").format(Double.parseDouble(String.valueOf(userInfo.getMemberdeposittext())))));
                dialogLoader.hideProgressDialog();
            }
        });
    }



    /**
     * Saves the server balance into the local user record before displaying it, so later fallbacks
     * show this value.
     */
    private void updateBalance(Data data) {
        User_Info_DB db = new User_Info_DB();
        userInfo.setMemberdeposit(data.getBalance());
        db.updateUserData(userInfo);
        memberdeposittext.setText(String.format("%s %s", ConstantValues.CURRENCY_SYMBOL,  new DecimalFormat("#,###").format(Double.parseDouble(String.valueOf(data.getBalance())))));
    }

}
