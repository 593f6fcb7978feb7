/*
 * Forwards the pay dialog's choice to SendDetailActivity: the WeChat option calls
 * requestWechatPay, the Alipay option calls requestAlipayPay, with no other logic.
 */
package com.raldelin.youxiaoer.ui.activity;

import com.raldelin.youxiaoer.widget.PayDialog;

class PayMethodListener implements PayDialog.OnItemClickListener {

    final SendDetailActivity activity;

    PayMethodListener(SendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWechatPay() {
        activity.requestWechatPay();
    }

    @Override
    public void onAliPay() {
        activity.requestAlipayPay();
    }
}
