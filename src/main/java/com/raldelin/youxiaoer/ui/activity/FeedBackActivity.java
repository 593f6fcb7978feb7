/*
 * Collects feedback text and posts it. submit checks the text, builds a fresh parameter map and
 * hands the reply to FeedBackCallback, which drives the loading dialog and calls closeActivity
 * once the server accepts the feedback.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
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
 * 意见反馈 Activity: one text box, posted as "content"; FeedBackCallback closes the screen on
 * success.
 */
@EActivity(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity {

    /**
     * Filled by the generated subclass when the view is bound, before any click can call submit.
     */
    @ViewById(R.id.content_edit)
    EditText contentEdit;

    @AfterViews
    void initViews() {
        activityContext = this;
    }

    @Click({ R.id.leftBackLayout, R.id.submit_button })
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftBackLayout:
                closeActivity();
                break;
            case R.id.submit_button:
                submit();
                break;
        }
    }

    /**
     * Empty or blank text is refused with a toast and nothing is sent.
     */
    final void submit() {
        String content = contentEdit.getText().toString();
        // The check uses the trimmed text, but the untrimmed text is what gets sent, so
        // surrounding spaces reach the server.
        if (TextUtils.isEmpty(content.trim())) {
            T.showShort(activityContext, "请输入反馈内容");
            return;
        }
        // requestParams is replaced on every submit, so no value from an earlier request remains.
        requestParams = new LinkedHashMap<>();
        requestParams.put("content", content);
        HttpUtils.post("http://203.0.113.10:3000/feedback/create.json", requestParams,
                new FeedBackCallback(this, activityContext));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press goes through closeActivity, so the keyboard is hidden as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Package-visible so that FeedBackCallback can close the screen after a successful post.
     */
    final void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }
}
