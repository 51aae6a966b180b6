/*
 * Shows a short Toast and first cancels any Toast this instance still shows, so a new tip replaces
 * the old one. It keeps the application context when there is one, and null text shows as empty.
 */
package com.dalbetra.baselib.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示Toast，新的提示会替换掉正在显示的提示
 */
public class TipsToast {

    private Context context;
    private Toast toast;
    private String text = "";

    public TipsToast(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void show() {
        cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
