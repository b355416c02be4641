package com.zenvobex.mobile.utils;

import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {
    /** Shows the text, or nothing when it is null. */
    public static void setText(TextView view, String text) {
        setText(view, text, "");
    }

    /** Shows the text, or the fallback when it is empty. */
    public static void setText(TextView view, String text, String fallback) {
        if (view != null) {
            view.setText(StringTool.isEmpty(text) ? fallback : text);
        }
    }

    /** Fills the field and puts the cursor after the text. */
    public static void setEdit(EditText edit, String text) {
        if (edit != null) {
            edit.setText(text == null ? "" : text);
            edit.setSelection(edit.getText().length());
        }
    }
}
