/*
 * Common base for the app's screens. It registers each instance with the App singleton, holds the
 * shared request map and context, and manages a loading dialog that is created only when first
 * shown.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.raldelin.youxiaoer.App;
import com.raldelin.youxiaoer.widget.LoadingDialog;

import java.util.LinkedHashMap;

public class BaseActivity extends AppCompatActivity {
    String pageTag;
    LoadingDialog loadingDialog;
    LinkedHashMap<String, String> requestParams;
    App app;
    Context activityContext;

    /**
     * Dismisses only a dialog that is showing and drops it, so the next show builds a new one.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        app = App.getInstance();
        // If any registered key equals this class's name, this new instance is finished, yet it is
        // still registered below.
        for(String key : app.activities.keySet()){
            if(key.equals(this.getClass().getName())){
                finish();
            }
        }
        app.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activityContext);
        }
        loadingDialog.show();
    }
}
