/*
 * Loads the signed-in member's payment confirmations and shows them in a list. onCreate gets the
 * member ID from the local user database, keyed by the userID in the "UserInfo" preferences, and
 * creates the adapter and loader once per fragment instance. onCreateView attaches the adapter and
 * requests the list each time the view is built. The response either fills the RecyclerView, or
 * hides it and shows the no-record layout with a toast.
 */
package com.zalderel.sabilamall.fragment.confirm;

import android.content.Context;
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
import com.zalderel.sabilamall.adapters.ConfirmationAdapter;
import com.zalderel.sabilamall.customs.DialogLoader;
import com.zalderel.sabilamall.databases.User_Info_DB;
import com.zalderel.sabilamall.models.confirmation.DataConfirmation;
import com.zalderel.sabilamall.models.confirmation.ListConfirmation;
import com.zalderel.sabilamall.models.user_model.UserDetails;
import com.zalderel.sabilamall.network.APIClient;
import com.zalderel.sabilamall.utils.Toasty;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListConfirmationFragment extends Fragment {

    private static final String TAG = ListConfirmationFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private LinearLayout layoutNoRecord;
    private ConfirmationAdapter adapter;
    private DialogLoader dialogLoader;
    private TextView text_message;
    private String customerID;
    private String memberId;

    public ListConfirmationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User_Info_DB userDetailsDB = new User_Info_DB();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // The user record found under the stored userID supplies memberId, the only value the list
        // request sends.
        UserDetails user = userDetailsDB.getUserData(sharedPreferences.getString("userID", null));
        customerID = sharedPreferences.getString("userID", "");
        memberId = user.getMemberid();
        // The adapter is created in onCreate, not onCreateView, so the same instance is reattached
        // when the view is rebuilt.
        adapter = new ConfirmationAdapter();
        dialogLoader = new DialogLoader(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_list_confirmation, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.list_konfirmasi));

        recyclerView = view.findViewById(R.id.recycler_view);
        layoutNoRecord = view.findViewById(R.id.view_no_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        text_message = view.findViewById(R.id.text_message);
        // The adapter stays empty until setDataToView hands it data, so the list shows no rows
        // while loading.
        recyclerView.setAdapter(adapter);

        getListConfirmation();
        return view;
    }

    private void getListConfirmation(){
        // Both callbacks hide the loader before any other step, including when the fragment has
        // detached.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getConfirmationList(memberId).enqueue(new Callback<ListConfirmation>() {
            @Override
            public void onResponse(Call<ListConfirmation> call, Response<ListConfirmation> response) {
                dialogLoader.hideProgressDialog();
                // Views and getString are touched only while the fragment is attached, so a late
                // response stops here.
                if (!isAdded()) return;
                if (!response.isSuccessful()) {
                    Log.d(TAG, response.code()+"");
                    Log.d(TAG, response.message()+"");
                    Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                    return;
                }

                // Here success is numeric: 1 passes the data on, and any other value shows the
                // server message both as a toast and in the no-record layout.
                if (response.body().getSuccess() == 1) {
                    setDataToView(response.body().getData());
                } else {
                    Toasty.error(getContext(), response.body().getMessage()).show();
                    recyclerView.setVisibility(View.GONE);
                    layoutNoRecord.setVisibility(View.VISIBLE);
                    text_message.setText(response.body().getMessage());

                }
            }

            @Override
            public void onFailure(Call<ListConfirmation> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                if (!isAdded()) return;
                Toasty.error(getContext(), getString(R.string.something_went_wrong)).show();
                Log.d(TAG, t.getMessage()+"");
                Log.d(TAG, t+"");
            }
        });


    }

    private void setDataToView(List<DataConfirmation> data) {
        // Passing a one-element list holding null removes every null entry in place, so [a, null,
        // b] becomes [a, b]; a list made only of nulls ends up empty and takes the no-record
        // branch.
        data.removeAll(Collections.singletonList(null));

        if (data.size() != 0) {
            // The adapter receives the whole list, and notifyDataSetChanged redraws every row.
            adapter.setDataConfirmationList(data);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            layoutNoRecord.setVisibility(View.GONE);
        } else {
            // With no entries left, the list is hidden and the no-record layout is shown;
            // text_message is not set here, so it keeps its layout text.
            recyclerView.setVisibility(View.GONE);
            Toasty.info(getContext(),getString(R.string.record_not_found), Toast.LENGTH_LONG).show();
            layoutNoRecord.setVisibility(View.VISIBLE);
        }
    }


}
