/*
 * General dialog in three modes chosen by DialogType: a question with cancel and sure, a message
 * with only sure, or an editable field prefilled with content. Null content becomes "" and a null
 * type becomes NORMAL_DIALOG, so the switch in initView never meets null. Sure dismisses the
 * dialog and then gives the listener either the original content or, in the edit modes, the
 * trimmed field text.
 */
package com.dalbetra.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetra.baselib.entity.DialogType;
import com.vallavia.chn.R;

/**
 * 通用弹窗：普通询问、只有确定按钮、编辑框
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    private String content;
    private DialogType type;
    private EditText etContent;
    private OnDialogListener listener;

    public MyDialog(Context context, String content) {
        this(context, content, DialogType.NORMAL_DIALOG);
    }

    public MyDialog(Context context, String content, DialogType type) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        // Normalizing null to "" here means setSelection(content.length()) and onSure never
        // receive null.
        this.content = content == null ? "" : content;
        this.type = type == null ? DialogType.NORMAL_DIALOG : type;
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        etContent = findViewById(R.id.et_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        // CODE_DIALOG falls through to EDITTEXT_DIALOG and shares its title and edit field.
        switch (type) {
            case ONLY_BTN_DIALOG:
                tvContent.setText(content);
                tvCancel.setVisibility(View.GONE);
                findViewById(R.id.v_line).setVisibility(View.GONE);
                // Cancelable false disables back presses and outside touches, so the sure button
                // is the only way to close.
                setCancelable(false);
                break;
            case CODE_DIALOG:
            case EDITTEXT_DIALOG:
                tvTitle.setText("编辑");
                tvContent.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
                etContent.setText(content);
                // The cursor goes to the end of the prefilled text. For example, content "abc"
                // puts it at position 3.
                etContent.setSelection(content.length());
                break;
            case NORMAL_DIALOG:
            default:
                tvContent.setText(content);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // Non-edit modes return the original content, so the listener gets back the text it
            // was given.
            String text = content;
            if (type == DialogType.EDITTEXT_DIALOG || type == DialogType.CODE_DIALOG) {
                // Edit modes return the trimmed field text. For example, "  name " becomes "name",
                // and a blank field gives "".
                text = etContent.getText().toString().trim();
            }
            // The dialog closes before the listener runs, so a listener that opens another dialog
            // does so after this one is gone.
            dismiss();
            if (listener != null) {
                listener.onSure(text);
            }
        }
    }

    public void setDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onSure(String text);
    }
}
