/*
 * Bottom-anchored comment box whose window spans the full width, opens with the keyboard showing,
 * and resizes above it. Send trims the text and shows a toast if it is empty. Otherwise it hands
 * the text to the listener, clears the field and dismisses. dismiss is overridden so that closing
 * through dismiss or cancel hides the keyboard first, using the Activity passed in.
 */
package com.dalbetra.baselib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.vallavia.chn.R;

/**
 * 底部评论输入弹窗
 */
public class InputTextMsgDialog extends Dialog {

    /**
     * Used only to look up the input method service in dismiss. It is held apart from the Context
     * given to the dialog.
     */
    private Activity activity;
    private EditText etInput;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, Activity activity) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text_msg);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // STATE_VISIBLE raises the keyboard when the dialog opens. ADJUST_RESIZE shrinks the
            // window so the bottom input stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        etInput = findViewById(R.id.et_input_message);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Whitespace-only input trims to "" and is rejected the same way as empty input.
        String msg = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        // The field is cleared only after a send. A dialog closed without sending keeps its draft
        // text.
        etInput.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        //关闭前收起软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The EditText's window token tells the input method which window's keyboard to hide.
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
