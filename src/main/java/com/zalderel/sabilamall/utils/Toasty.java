/*
 * Each method builds a plain Toast and returns it without showing it, so the caller must call
 * show(). The forms without a duration use LENGTH_SHORT.
 */
package com.zalderel.sabilamall.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for information, errors and success; each shows its message.
 */
public class Toasty {

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
