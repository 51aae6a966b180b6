/*
 * Dialog for the user agreement and privacy policy choice, with four text views that forward taps
 * to an optional listener. The agreement and privacy links leave the dialog open so the user can
 * come back and choose. Only agree and not agree dismiss it, and the dialog closes before the
 * listener is called.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.vallavia.chn.R;

/**
 * 首次启动的用户协议与隐私政策弹窗
 */
public class FirstDialog extends Dialog implements View.OnClickListener {

    private OnDialogListener listener;

    public FirstDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first);
        // Back presses and outside touches are both disabled, so agree or not agree must be
        // tapped.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_not_agree).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agreement) {
            // With no listener set, taps on these views have no effect.
            if (listener != null) listener.onUserAgreement();
        } else if (id == R.id.tv_privacy) {
            if (listener != null) listener.onPrivacy();
        } else if (id == R.id.tv_not_agree) {
            dismiss();
            if (listener != null) listener.onNotAgree();
        } else if (id == R.id.tv_agree) {
            dismiss();
            if (listener != null) listener.onAgree();
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onNotAgree();

        void onAgree();

        void onUserAgreement();

        void onPrivacy();
    }
}
