/*
 * Fills RowAdapter's two lines from payment confirmations; order 12 with nominal "1500000" gives
 * the title "#12  Rp 1,500,000".
 */
package com.zalderel.sabilamall.adapters;

import com.zalderel.sabilamall.models.confirmation.DataConfirmation;

import java.util.List;

/**
 * The member's payment confirmations: order and amount, then date, sender's bank and status.
 */
public class ConfirmationAdapter extends RowAdapter<DataConfirmation> {

    public void setDataConfirmationList(List<DataConfirmation> dataConfirmationList) {
        // Keeps the given list itself and does not notify, so the caller must call
        // notifyDataSetChanged for the rows to redraw.
        items = dataConfirmationList;
    }

    @Override
    String title(DataConfirmation confirmation) {
        // amount parses the nominal while the row is bound, so a nominal that is not a number
        // throws here.
        return "#" + confirmation.getOrdersId() + "  " + amount(confirmation.getNominal());
    }

    @Override
    String detail(DataConfirmation confirmation) {
        return String.format("%s · %s · %s", confirmation.getTanggal(), confirmation.getBankPengirim(), confirmation.getStatus());
    }
}
