/*
 * Wraps one ProgressDialog per instance, made with the loading message. It cannot be cancelled by
 * back or by an outside tap, so only hideProgressDialog removes it.
 */
package com.zalderel.sabilamall.customs;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalderel.sabilamall.R;

/**
 * The loading dialog that a screen shows while its request runs.
 */
public class DialogLoader {
    private final ProgressDialog progressDialog;

    public DialogLoader(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    public void showProgressDialog() {
        progressDialog.show();
    }

    public void hideProgressDialog() {
        progressDialog.dismiss();
    }
}
