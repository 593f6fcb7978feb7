/*
 * Shared by ParcelListFragment and DeliveryListFragment, and the constructor used decides which
 * one it serves. Only afterTextChanged acts, because the final length of the text is all it needs.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches a list's search box: the clear button shows only while there is text, and emptying the
 * box (typing or the clear button) reloads the list without a key. Built for one of the two
 * fragments; the other field stays null.
 */
class SearchTextWatcher implements TextWatcher {

	final ParcelListFragment parcelFragment;
	final DeliveryListFragment deliveryFragment;

	/**
	 * Choosing this constructor sends the watcher to the parcel branch.
	 */
	SearchTextWatcher(ParcelListFragment fragment) {
		this.parcelFragment = fragment;
		this.deliveryFragment = null;
	}

	/**
	 * Choosing this constructor leaves parcelFragment null, which sends the watcher to the
	 * delivery branch.
	 */
	SearchTextWatcher(DeliveryListFragment fragment) {
		this.parcelFragment = null;
		this.deliveryFragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean empty = s.length() == 0;
		// Dispatch checks only parcelFragment, so a watcher built for the delivery list always
		// takes the else branch.
		if (parcelFragment != null) {
			parcelFragment.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
			if (empty) {
				// The parcel list reloads through refresh.
				parcelFragment.refresh();
			}
		} else {
			deliveryFragment.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
			if (empty) {
				// The delivery list reloads through refreshData instead.
				deliveryFragment.refreshData();
			}
		}
	}
}
