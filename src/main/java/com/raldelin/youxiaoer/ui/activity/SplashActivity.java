/*
 * Splash screen that, once its views are ready, sets activityContext and uses a Handler for the
 * current thread to run SplashGuideRunnable after splashDelay, which is 2000 ms.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Handler;

import com.raldelin.youxiaoer.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    private long splashDelay = 2000;

    @AfterViews
    void scheduleNavigation() {
        activityContext = this;

        new Handler().postDelayed(new SplashGuideRunnable(this), splashDelay);
    }

}
