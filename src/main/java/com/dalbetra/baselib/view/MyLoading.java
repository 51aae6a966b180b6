/*
 * Builds, shows and closes a modal loading dialog. createLoadingDialog fills an untitled,
 * transparent-backed window with the dialog_loading layout and sets its message if one is given.
 * It shows the dialog unless its Activity is finishing. closeDialog dismisses only a dialog that
 * is non-null and showing, so it accepts null or an unshown dialog.
 */
package com.dalbetra.baselib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.vallavia.chn.R;

/**
 * 加载中弹窗
 */
public class MyLoading {

    /**
     * 创建并显示加载弹窗
     *
     * @param context 上下文（Activity）
     * @param msg     显示的提示文字
     * @return 已显示的弹窗
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog loadingDialog = new Dialog(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        // Android requires this before setContentView; requesting a window feature after content
        // is added throws.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView tvMsg = loadingDialog.findViewById(R.id.tv_loading_msg);
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        loadingDialog.setCancelable(true);//返回键可关闭
        loadingDialog.setCanceledOnTouchOutside(false);//点击外部不关闭
        // Showing a dialog over a finishing Activity risks a bad-token window error, so the dialog
        // is returned unshown then. A non-Activity context always shows it.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * 关闭加载弹窗
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
