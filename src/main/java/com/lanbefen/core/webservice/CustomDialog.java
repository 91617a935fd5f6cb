package com.lanbefen.core.webservice;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The wait dialog that WebServiceCaller shows, with its message, while a request runs.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String message) {
        super(context);
        TextView text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        text.setText(message);
        setContentView(text);
        setCancelable(false);
    }
}
