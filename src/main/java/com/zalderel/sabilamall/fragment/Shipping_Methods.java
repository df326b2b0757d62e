/*
 * Checkout fragment that sets the action bar title and shows the dropship name and phone from its
 * arguments, one per line.
 */
package com.zalderel.sabilamall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.fragment.sender.FormPengirimFragment;

/**
 * The checkout step after the sender form. It shows the dropship sender it was handed.
 */
public class Shipping_Methods extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.shipping_methods));
        View view = inflater.inflate(R.layout.fragment_shipping_methods, container, false);
        TextView textDropship = view.findViewById(R.id.text_dropship);
        // Needs arguments: without them getArguments returns null and this throws. A missing key
        // gives null, which %s prints as "null".
        textDropship.setText(String.format("%s\n%s", getArguments().getString(FormPengirimFragment.DROPSHIP_NAME),
                getArguments().getString(FormPengirimFragment.DROPSHIP_PHONE)));
        return view;
    }
}
