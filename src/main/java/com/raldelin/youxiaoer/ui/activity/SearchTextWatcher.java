/*
 * Links a search box's text changes to PickupHistoryActivity. Only afterTextChanged acts; the two
 * earlier callbacks are left empty because the text's final length is all that matters here.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the pickup history search box: the clear button shows only while there is text, and
 * emptying the box (typing or the clear button) reloads the history without a key.
 */
class SearchTextWatcher implements TextWatcher {
    final PickupHistoryActivity activity;

    SearchTextWatcher(PickupHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so the clear button always follows the current length; for
        // example, deleting the last character hides it and triggers refresh.
        if (s.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
            // This is the one refresh point for both manual deletion and the clear button.
            activity.refresh();
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
