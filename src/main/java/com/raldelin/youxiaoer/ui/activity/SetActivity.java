/*
 * Settings screen. It sets its title, then maps each settings row click to an action: closing,
 * checking for an app update, opening the agreement in WebViewActivity_, opening the feedback or
 * about screens, or confirming logout. The logout confirm dialog's positive button is handled by
 * SetActivityDialogListener. logout itself posts the stored push identifiers and the OS type to
 * the server and hands the reply to SetLogoutCallback.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.solvefen.UpdateChecker;

import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置 Activity
 */
@EActivity(R.layout.activity_set)
public class SetActivity extends BaseActivity {

    @ViewById
    TextView titleView;

    /**
     * Runs once the views are bound; activityContext is set here, and every click branch below
     * uses it.
     */
    @AfterViews
    void initViews() {
        activityContext = this;
        titleView.setText("设置");
    }

    @Click({R.id.backView, R.id.check_version_layout, R.id.agreement_layout,
            R.id.feedback_layout, R.id.about_layout, R.id.logout_layout})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.backView:
                closeActivity();
                break;

            case R.id.check_version_layout:
                // A new checker is built on each click, set to warn, and then used to query the
                // version endpoint.
                UpdateChecker checker = new UpdateChecker(activityContext);
                checker.setWarn(true);
                checker.checkUpdate("http://203.0.113.1:3000/version/getVersion.json");
                break;

            case R.id.agreement_layout:
                // WebViewActivity reads these title and url extras; a valid url is loaded as a
                // page rather than as inline HTML.
                Intent webIntent = new Intent(activityContext, WebViewActivity_.class);
                webIntent.putExtra("title", "用户协议");
                webIntent.putExtra("url", "http://site.example/agreement");
                startActivity(webIntent);
                break;

            case R.id.feedback_layout:
                Intent feedbackIntent = new Intent(activityContext, FeedBackActivity_.class);
                startActivity(feedbackIntent);
                break;

            case R.id.about_layout:
                Intent aboutIntent = new Intent(activityContext, AboutActivity_.class);
                startActivity(aboutIntent);
                break;

            case R.id.logout_layout:
                showLogoutConfirm();
                break;

            default:
                break;
        }
    }


    //获取返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back press is handled here; repeats from a held key fall through to
            // the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                closeActivity();
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示登出确认对话框
     */
    private void showLogoutConfirm() {
        // Cancel has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activityContext)
                .setMessage("确认退出当前账号吗")
                .setPositiveButton(R.string.ok, new SetActivityDialogListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Calls KeyboardUtils.hideKeyboard before finish; shared by the back view and the hardware
     * back key.
     */
    final void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    final void logout() {
        String bPushUserId = UserStore.getBpushUserId(activityContext);
        String bPushChannelId = UserStore.getBpushChannelId(activityContext);
        // A fresh map on each call replaces the inherited requestParams, and LinkedHashMap keeps
        // the three fields in insertion order when posted.
        requestParams = new LinkedHashMap<>();
        requestParams.put("bpush_user_id", bPushUserId);
        requestParams.put("bpush_channel_id", bPushChannelId);
        requestParams.put("ostype", "android");
        HttpUtils.post("http://203.0.113.1:3000/user/logout.json", requestParams,
                new SetLogoutCallback(this, activityContext));
    }
}
