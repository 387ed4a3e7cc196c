package com.telbenor.topsales_saas_android.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A one-line TextView that ends long text with an ellipsis, for the medal table.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
