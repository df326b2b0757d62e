/*
 * Lists the member's top-up requests. The member id comes from the stored user record found by the
 * "userID" preference. onCreateView binds the RecyclerView to the adapter built in onCreate and
 * starts the request, and the callback either fills the list or shows the no-record panel. Success
 * flag "1" goes through setDataToView, any other flag shows the server message as a toast and in
 * the panel, and HTTP errors and failures only show a generic error toast.
 */
package com.zalderel.sabilamall.fragment.deposit;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.adapters.DepositAdapter;
import com.zalderel.sabilamall.customs.DialogLoader;
import com.zalderel.sabilamall.databases.User_Info_DB;
import com.zalderel.sabilamall.models.deposit_model.Deposit;
import com.zalderel.sabilamall.models.deposit_model.ListDepositResp;
import com.zalderel.sabilamall.models.user_model.UserDetails;
import com.zalderel.sabilamall.network.APIClient;
import com.zalderel.sabilamall.utils.Toasty;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

public class ListTopUpFragment extends Fragment {
    private static final String TAG = "ListTopUpFragment";
    private RecyclerView recyclerView;
    private LinearLayout layoutNoRecord;
    /**
     * Built once in onCreate and kept across view recreation; setDepositList replaces its rows.
     */
    private DepositAdapter adapter;
    private String customerID;
    private String memberId;
    private TextView text_message;
    /**
     * Progress dialog spanning the top-up list request.
     */
    private DialogLoader dialogLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User_Info_DB userDetailsDB = new User_Info_DB();
        SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
        String userID = prefs.getString("userID", null);
        UserDetails userInfo = userDetailsDB.getUserData(userID);
        customerID = prefs.getString("userID", "");
        // The member id is the only key the top-up list request sends.
        memberId = userInfo.getMemberid();
        adapter = new DepositAdapter();
        dialogLoader = new DialogLoader(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.top_up_list));
        View view = inflater.inflate(R.layout.fragment_list_top_up, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        layoutNoRecord = view.findViewById(R.id.view_no_record);
        text_message = view.findViewById(R.id.text_message);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Started after the views are found, so every callback path has its target views.
        getListTopUp();

        return view;
    }

    private void getListTopUp() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getTopUpList(memberId).enqueue(new Callback<ListDepositResp>() {
            @Override
            public void onResponse(Call<ListDepositResp> call, Response<ListDepositResp> response) {
                dialogLoader.hideProgressDialog();
                // The dialog is hidden before the check, so it closes even if the fragment was
                // detached meanwhile. The return keeps getString and getContext from running on a
                // detached fragment.
                if (!isAdded()) return;
                if (!response.isSuccessful()) {
                    Log.d(TAG, response.code() + "");
                    Log.d(TAG, response.message() + "");
                    Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    setDataToView(response.body().getData());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    Toasty.info(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    layoutNoRecord.setVisibility(View.VISIBLE);
                    // text_message is set only on this path; the record-not-found path keeps the
                    // panel's current text.
                    text_message.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListDepositResp> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                if (!isAdded()) return;
                Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                // Logs the failure message and the throwable's string form.
                Log.d(TAG, t.getMessage() + "");
                Log.d(TAG, t + "");
            }
        });
    }

    /**
     * Strips nulls from the list in place, then chooses the view by the remaining size. For
     * example, [a, null] shows one row, while [] or [null] shows the record-not-found toast and
     * panel.
     */
    private void setDataToView(List<Deposit> data) {
        data.removeAll(Collections.singletonList(null));
        if (data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            Toasty.info(getContext(), getString(R.string.record_not_found), Toast.LENGTH_LONG).show();
            layoutNoRecord.setVisibility(View.VISIBLE);
        } else {
            adapter.setDepositList(data);
            // Full refresh after the data swap; the list is then shown and the panel hidden.
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            layoutNoRecord.setVisibility(View.GONE);
        }
    }
}
