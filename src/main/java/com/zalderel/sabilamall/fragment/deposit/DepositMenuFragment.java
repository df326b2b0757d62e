/*
 * Deposit menu screen where four cards each open a deposit screen (top-up, top-up history, top-up
 * list, balance) in the main fragment container. Every tap first checks connectivity and stops
 * with an error toast when offline. Otherwise the current screen is replaced and the transaction
 * is pushed on the back stack, so Back returns to this menu.
 */
package com.zalderel.sabilamall.fragment.deposit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.activities.MainActivity;
import com.zalderel.sabilamall.utils.Connectivity;
import com.zalderel.sabilamall.utils.Toasty;

public class DepositMenuFragment extends Fragment implements View.OnClickListener {
    private CardView cardViewTopUp, cardViewHistory, cardViewList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_menu, container, false);
        // Hides the drawer toggle icon while this menu is shown.
        MainActivity.actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Deposit");
        initView(view);
        return view;
    }

    private void initView(View view) {
        cardViewTopUp = view.findViewById(R.id.card_top_up);
        cardViewHistory = view.findViewById(R.id.card_top_up_history);
        cardViewList = view.findViewById(R.id.card_list_topup);
        cardViewTopUp.setOnClickListener(this);
        cardViewHistory.setOnClickListener(this);
        cardViewList.setOnClickListener(this);
        // The balance card is kept in no field; only its click listener is needed.
        view.findViewById(R.id.card_balance).setOnClickListener(this);
    }

    /**
     * The lint warning for switching on R.id values is suppressed; the switch compares the tapped
     * view's id against the four card ids.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Checked before the switch, so no screen opens, and none of their requests start, while
        // offline.
        if (!Connectivity.isConnected(getActivity())) {
            Toasty.error(getContext(), "Please check your connection!").show();
            return;
        }
        switch (v.getId()) {
            case R.id.card_top_up_history:
                // Every back stack entry from this menu uses the same name from
                // R.string.actionDeposit.
                getFragmentManager().beginTransaction().replace(R.id.main_fragment, new HistoryDepositFragment()).addToBackStack(getString(R.string.actionDeposit)).commit();
                break;
            case R.id.card_top_up:
                getFragmentManager().beginTransaction().replace(R.id.main_fragment, new TopUpFragment()).addToBackStack(getString(R.string.actionDeposit)).commit();
                break;
            case R.id.card_list_topup:
                getFragmentManager().beginTransaction().replace(R.id.main_fragment, new ListTopUpFragment()).addToBackStack(getString(R.string.actionDeposit)).commit();
                break;
            case R.id.card_balance:
                getFragmentManager().beginTransaction().replace(R.id.main_fragment, new BalanceFragment()).addToBackStack(getString(R.string.actionDeposit)).commit();
                break;
        }
    }
}
