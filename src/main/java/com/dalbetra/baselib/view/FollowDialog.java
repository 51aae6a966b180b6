/*
 * Confirmation dialog with cancel and sure buttons. Any tap dismisses it, and only sure calls the
 * listener's onSure. Closing it with back calls no listener.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.vallavia.chn.R;

/**
 * 取消关注确认弹窗
 */
public class FollowDialog extends Dialog implements View.OnClickListener {

    private OnDialogListener listener;

    public FollowDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_follow);
        findViewById(R.id.tv_follow_cancel).setOnClickListener(this);
        findViewById(R.id.tv_follow_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The dialog is already dismissed when onSure runs.
        if (v.getId() == R.id.tv_follow_sure && listener != null) {
            listener.onSure();
        }
    }

    public void setDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onSure();
    }
}
