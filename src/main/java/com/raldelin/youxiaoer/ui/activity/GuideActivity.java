/*
 * Unlike the annotated screens, this one inflates its layout and attaches its click listener
 * itself in onCreate.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.utils.Constant;
import com.raldelin.youxiaoer.utils.SPUtils;

/**
 * 引导页: opened by the splash screen on first start and after an update. The start button records
 * this version as seen, then goes on to login or main just as the splash screen does.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The only clickable view wired here; the screen has no back handling of its own.
        findViewById(R.id.start_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Storing the version name rather than a flag means a later version no longer matches, and
        // the guide comes back.
        SPUtils.put(activityContext, "has_show_guide", Constant.getVersionName(activityContext));
        // The stored version now matches, so the splash's choice skips the guide and finishes
        // this screen.
        new SplashGuideRunnable(this).run();
    }
}
