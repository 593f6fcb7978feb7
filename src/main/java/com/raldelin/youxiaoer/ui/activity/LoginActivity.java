/*
 * Checks two fields when the login button is pressed and posts them. The only keyboard handling is
 * one hide call just before sending, and there is no back handling here.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登录 Activity: mobile and password are posted, and LoginCallback stores the user and opens the
 * main screen.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.mobile_edit)
    EditText mobileEdit;

    @ViewById(R.id.password_edit)
    EditText passwordEdit;

    @AfterViews
    void initViews() {
        activityContext = this;
    }

    @Click({ R.id.login_button })
    void onLoginClick(View view) {
        login();
    }

    /**
     * An empty mobile or password is refused with a toast and nothing is sent.
     */
    final void login() {
        // The mobile number is trimmed, but the password is sent exactly as typed, so spaces count
        // as part of it.
        String mobile = mobileEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Mobile is checked first, so when both are empty only the mobile toast shows.
        if (TextUtils.isEmpty(mobile)) {
            T.showShort(activityContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            T.showShort(activityContext, "请输入密码");
            return;
        }
        // The keyboard is hidden only once both checks pass and the request is about to go out.
        KeyboardUtils.hideKeyboard(this);
        // A fresh map for each attempt, so repeated taps never carry over an earlier value.
        requestParams = new LinkedHashMap<>();
        requestParams.put("mobile", mobile);
        requestParams.put("password", password);
        HttpUtils.post("http://203.0.113.10:3000/user/login.json", requestParams,
                new LoginCallback(this, activityContext));
    }
}
