/*
 * Lists the member's deposit history. onCreate resolves the member id from the stored user record
 * and builds the adapter. onCreateView binds the RecyclerView to that adapter and starts the
 * request, and the callback shows either the rows or a no-record panel with a toast. A success
 * flag of "1" goes to setDataToView, other flags show the server's message, and HTTP errors and
 * failures show a generic error toast and leave the views as they are.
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
import com.zalderel.sabilamall.adapters.HistoryDepositAdapter;
import com.zalderel.sabilamall.customs.DialogLoader;
import com.zalderel.sabilamall.databases.User_Info_DB;
import com.zalderel.sabilamall.models.deposit_model.HistoryDeposit;
import com.zalderel.sabilamall.models.deposit_model.HistoryDepositResp;
import com.zalderel.sabilamall.models.user_model.UserDetails;
import com.zalderel.sabilamall.network.APIClient;
import com.zalderel.sabilamall.utils.Toasty;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

public class HistoryDepositFragment extends Fragment {
    private static final String TAG = ListTopUpFragment.class.getSimpleName();
    private DialogLoader dialogLoader;
    private String customerID;
    private String memberId;
    /**
     * Created in onCreate, so the same adapter is reattached when the view is recreated.
     */
    private HistoryDepositAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Panel shown in place of the list when there is nothing to display.
     */
    private LinearLayout layoutNoRecord;
    private TextView text_message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogLoader = new DialogLoader(getContext());
        User_Info_DB userDetailsDB = new User_Info_DB();
        SharedPreferences prefs = getActivity().getSharedPreferences("UserInfo", MODE_PRIVATE);
        String userID = prefs.getString("userID", null);
        // The record is looked up by the "userID" preference; its member id is the key sent to the
        // history endpoint.
        UserDetails userInfo = userDetailsDB.getUserData(userID);
        customerID = prefs.getString("userID", "");
        memberId = userInfo.getMemberid();
        adapter = new HistoryDepositAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.history_deposit));
        View view = inflater.inflate(R.layout.fragment_history_deposit, container, false);
        initView(view);
        // The layout manager and adapter are set before the request, so the callback only has to
        // swap data and visibility.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        getListHistoryDeposit();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutNoRecord = view.findViewById(R.id.view_no_record);
        text_message = view.findViewById(R.id.text_message);
    }

    private void getListHistoryDeposit() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getDepositHistory(memberId).enqueue(new Callback<HistoryDepositResp>() {
            @Override
            public void onResponse(Call<HistoryDepositResp> call, Response<HistoryDepositResp> response) {
                dialogLoader.hideProgressDialog();
                // The dialog is hidden first so it never stays up. The callback then stops if the
                // fragment is detached, since getString and getContext need an attached fragment.
                if (!isAdded()) return;
                if (!response.isSuccessful()) {
                    // The status code and message are logged for HTTP errors; the user sees only
                    // the generic message.
                    Log.d(TAG, response.code() + "");
                    Log.d(TAG, response.message() + "");
                    Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    setDataToView(response.body().getData());
                } else {
                    // With a non-"1" flag, the server message appears both as a toast and in the
                    // no-record panel.
                    recyclerView.setVisibility(View.GONE);
                    Toasty.info(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    layoutNoRecord.setVisibility(View.VISIBLE);
                    text_message.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<HistoryDepositResp> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                if (!isAdded()) return;
                Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                Log.d(TAG, t.getMessage() + "");
                Log.d(TAG, t + "");
            }
        });
    }

    /**
     * Null entries are dropped from the response list in place before display. For example, [a,
     * null, b] shows two rows, while [null] counts as empty and shows the record-not-found toast
     * and panel.
     */
    private void setDataToView(List<HistoryDeposit> data) {
        if (data.size() > 0) {
            data.removeAll(Collections.singletonList(null));
            if (data.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                Toasty.info(getContext(), getString(R.string.record_not_found), Toast.LENGTH_LONG).show();
                layoutNoRecord.setVisibility(View.VISIBLE);
            } else {
                adapter.setHistoryList(data);
                // Full refresh after the adapter's list is replaced.
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                layoutNoRecord.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            Toasty.info(getContext(), getString(R.string.record_not_found), Toast.LENGTH_LONG).show();
            layoutNoRecord.setVisibility(View.VISIBLE);
        }
    }
}
