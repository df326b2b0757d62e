/*
 * Shows a menu of two cards that, while the device is online, replace the main fragment container
 * with either the payment confirmation form or the list of sent confirmations. Opening the menu
 * hides the drawer indicator through the toggle that MainActivity exposes statically, and sets the
 * action bar title. Both destinations are pushed onto the back stack under the same name, so
 * pressing back returns to this menu.
 */
package com.zalderel.sabilamall.fragment.confirm;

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

public class ConfirmMenuFragment extends Fragment implements View.OnClickListener {

    CardView cardViewConfirm, cardViewListConfirm;

    public ConfirmMenuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_confirm_menu, container, false);

        // The drawer indicator is turned off on the shared static toggle, so the change stays in
        // effect for later screens too.
        MainActivity.actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Konfirmasi");
        // Click listeners are attached only after the layout is inflated, because initView looks
        // the cards up in the inflated view.
        initView(view);
        return view;
    }

    private void initView(View view) {
        cardViewConfirm = view.findViewById(R.id.card_confirm);
        cardViewListConfirm = view.findViewById(R.id.card_list_confirm);

        cardViewListConfirm.setOnClickListener(this);
        cardViewConfirm.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // The connectivity check runs before the switch, so while offline neither card navigates
        // and only the error toast appears.
        if (!Connectivity.isConnected(getActivity())){
            Toasty.error(getContext(), "Please check your connection!").show();
            return;
        }


        switch (view.getId()){


            case R.id.card_confirm:
                FormConfirmationFragment formConfirmationFragment = new FormConfirmationFragment();
                // replace swaps out whatever fragment is in main_fragment, and addToBackStack lets
                // back undo this swap and show the menu again.
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, formConfirmationFragment)
                        .addToBackStack(getString(R.string.actionConfirm))
                        .commit();
                break;



            case R.id.card_list_confirm:
                // Same transaction as the form card, with the list fragment as the target.
                ListConfirmationFragment listConfirmationFragment = new ListConfirmationFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, listConfirmationFragment)
                        .addToBackStack(getString(R.string.actionConfirm))
                        .commit();
                break;

        }

    }
}
