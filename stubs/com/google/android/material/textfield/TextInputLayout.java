// Stand-in for Material's TextInputLayout, which no registry reachable here serves.
// Only the members the app calls: a platform LinearLayout that shows an error on its EditText.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setError(CharSequence error) {
        ((EditText) getChildAt(0)).setError(error);
    }
}
