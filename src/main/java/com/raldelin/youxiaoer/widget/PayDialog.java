/*
 * Builds, in code, a dialog with no title that holds two full-width buttons stacked vertically,
 * and reports which one was tapped. The constructor is private, so the static show method is the
 * only way to get one, and it comes back already showing. The dialog is itself the click listener
 * for both buttons: onClick compares the clicked view with the two button fields to choose the
 * callback, then dismisses the dialog.
 */
package com.raldelin.youxiaoer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Lets the user pick WeChat Pay or Alipay; a tap tells the listener and closes the dialog.
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks for the two choices; a tap on either button runs exactly one of them.
     */
    public interface OnItemClickListener {
        void onWechatPay();

        void onAliPay();
    }

    private final OnItemClickListener listener;
    private final Button wechatButton;
    private final Button aliButton;

    private PayDialog(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
        // Must run before setContentView, which is the only order the platform accepts for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        wechatButton = new Button(context);
        wechatButton.setText("微信支付");
        wechatButton.setOnClickListener(this);
        layout.addView(wechatButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        aliButton = new Button(context);
        aliButton.setText("支付宝支付");
        aliButton.setOnClickListener(this);
        layout.addView(aliButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Returns the dialog already on screen, so a caller keeps the reference only to dismiss it or
     * check its state.
     */
    public static PayDialog show(Context context, OnItemClickListener listener) {
        PayDialog dialog = new PayDialog(context, listener);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The match is by identity against the two fields; a view that is neither button runs no
        // callback but still closes the dialog.
        if (v == wechatButton) {
            listener.onWechatPay();
        } else if (v == aliButton) {
            listener.onAliPay();
        }
        // Runs after the callback returns, so the dialog closes on every tap whichever option was
        // chosen.
        dismiss();
    }
}
