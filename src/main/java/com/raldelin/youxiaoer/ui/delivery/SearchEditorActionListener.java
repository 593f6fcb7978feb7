/*
 * Runs a search when the keyboard's search action is pressed by calling refreshData, whose
 * loadData reads the keyword from the field.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final DeliveryListFragment fragment;
	SearchEditorActionListener(DeliveryListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Returning true only for the search action leaves every other action to default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.refreshData();
			handled = true;
		}
		return handled;
	}
}
