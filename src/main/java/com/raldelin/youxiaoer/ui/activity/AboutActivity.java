/*
 * Shows the about screen: once its views are bound, it sets the title and a version line taken
 * from Constant.getVersionName. Both the back button and the hardware back key hide the soft
 * keyboard and close the activity through one shared helper.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.utils.Constant;
import com.raldelin.youxiaoer.utils.KeyboardUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewById(R.id.title)
    TextView titleView;

    @ViewById(R.id.version)
    TextView versionView;

    @AfterViews
    void initViews() {

        // The inherited activityContext field is pointed at this activity before anything else in
        // the screen uses it.
        activityContext = this;

        titleView.setText("关于");
        versionView.setText("版本号 " + Constant.getVersionName(this));
    }

    @Click({ R.id.back })
    void onBackClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                hideKeyboardAndFinish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first press is handled here; a held key (repeat count above zero) falls
            // through to the default key handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                hideKeyboardAndFinish();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void hideKeyboardAndFinish() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }
}
