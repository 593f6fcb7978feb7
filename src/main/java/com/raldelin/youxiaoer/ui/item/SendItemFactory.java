/*
 * Creates SendViewHolder rows for Send items and holds the state those rows share: the context,
 * the fragment, the delete listener and the list of open swipe layouts. The factory passes itself
 * to each holder, so holders reach this state through it. closeOpenedSwipeItemLayoutWithAnim
 * animates every listed layout shut and then empties the list.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.bean.Send;
import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Item factory for Send rows; swipeItemLayouts holds the rows left open so they can be closed
 * together.
 */
public class SendItemFactory extends AssemblyItemFactory<SendViewHolder> {

	/**
	 * The list is package-private so holders in this package can add layouts to it. It keeps only
	 * what was added, until closeOpenedSwipeItemLayoutWithAnim empties it.
	 */
	List<BGASwipeItemLayout> swipeItemLayouts = new ArrayList<>();
	OnItemActionListener deleteListener;
	private Context context;
	/**
	 * Detail screens are started from this fragment so their results come back to it.
	 */
	Fragment fragment;

	public SendItemFactory(Context context, Fragment fragment) {
		this.context = context;
		this.fragment = fragment;
	}

	@Override
	public SendViewHolder createAssemblyItem(ViewGroup parent) {
		return new SendViewHolder(this, parent, this);
	}

	@Override
	public boolean isTarget(Object item) {
		return item instanceof Send;
	}

	public void closeOpenedSwipeItemLayoutWithAnim() {
		for (BGASwipeItemLayout swipeItemLayout : swipeItemLayouts) {
			swipeItemLayout.closeWithAnim();
		}
		// The list is cleared after the loop rather than inside it, because removing entries while
		// the for-each loop iterates would throw ConcurrentModificationException.
		swipeItemLayouts.clear();
	}

	public void setItemDeleteListener(OnItemActionListener deleteListener) {
		this.deleteListener = deleteListener;
	}
}
