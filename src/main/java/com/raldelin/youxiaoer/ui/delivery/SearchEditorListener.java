/*
 * Treats the keyboard's search action in a text field as a request to refresh the parcel list.
 * Returning true consumes the action, and every other action returns false so default handling
 * applies.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {

	final ParcelListFragment fragment;

	SearchEditorListener(ParcelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.refresh();
			return true;
		}
		return false;
	}
}
