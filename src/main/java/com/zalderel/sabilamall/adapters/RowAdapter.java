/*
 * Base RecyclerView adapter that each list subclasses with its item type: it inflates item_row,
 * and for every position it writes title(item) into text_title and detail(item) into text_detail.
 * Subclasses supply both texts and set items through their own setters. The static amount helper
 * gives every subclass the same money format.
 */
package com.zalderel.sabilamall.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.sabilamall.R;
import com.zalderel.sabilamall.constant.ConstantValues;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One item_row a list item: a title line and a detail line that the list's adapter writes.
 */
abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowHolder> {
    /**
     * Starts empty, so getItemCount is 0 before any setter runs; setters replace this reference
     * rather than filling it.
     */
    List<T> items = new ArrayList<>();

    abstract String title(T item);

    abstract String detail(T item);

    /** An amount as the app shows money: "Rp 1,500,000". */
    static String amount(String nominal) {
        // Parses with Double.parseDouble, so null throws NullPointerException and non-numbers
        // throw NumberFormatException. "#,###" keeps no fraction, so "1500.75" rounds to 1,501.
        // The grouping sign comes from the device's default locale.
        return String.format("%s %s", ConstantValues.CURRENCY_SYMBOL, new DecimalFormat("#,###").format(Double.parseDouble(nominal)));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row gets its layout params.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.textTitle.setText(title(items.get(position)));
        holder.textDetail.setText(detail(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds both text views once, when the row is created, so rebinding a recycled row only sets
     * text.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView textTitle, textDetail;

        RowHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.text_title);
            textDetail = itemView.findViewById(R.id.text_detail);
        }
    }
}
