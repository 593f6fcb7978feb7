/*
 * Builds the footer row in code: a centred root holds a loading group (a small spinner and a text)
 * and an end text that starts hidden. findViews takes the two children by index, and showEnd swaps
 * their visibility. onConfigViews and onSetData do nothing, so the row changes state only through
 * showEnd.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldelin.youxiaoer.ui.adapter.AssemblyItem;

/**
 * Last row of a paged list: a spinner with "加载中..." while pages remain, "没有更多了" at the end.
 */
public class LoadMoreItem extends AssemblyItem {
	private View loadingView;
	private View endView;

	public LoadMoreItem(ViewGroup parent, LoadMoreItemFactory factory) {
		// createView is static because it must run before the super constructor, which then calls
		// findViews on the view it returns.
		super(createView(parent.getContext()), factory);
	}

	private static View createView(Context context) {
		// This is 12 dp in pixels, truncated; at density 2.0 it gives 24 px. It is used for the
		// outer padding and for the gap before the loading text.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		// RecyclerView.LayoutParams are used because the row goes straight into a RecyclerView;
		// the row takes the full width and the height of its content.
		root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setGravity(Gravity.CENTER);
		root.setPadding(padding, padding, padding, padding);

		LinearLayout loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER_VERTICAL);
		loading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView loadingText = new TextView(context);
		loadingText.setText("加载中...");
		loadingText.setPadding(padding, 0, 0, 0);
		loading.addView(loadingText);
		root.addView(loading);

		TextView endText = new TextView(context);
		endText.setText("没有更多了");
		// The end text starts hidden, so a fresh row shows the loading state until showEnd(true)
		// is called.
		endText.setVisibility(View.GONE);
		root.addView(endText);
		return root;
	}

	@Override
	protected void findViews(View view) {
		ViewGroup root = (ViewGroup) view;
		// The indexes follow the addView order in createView: 0 is the loading group and 1 is the
		// end text.
		loadingView = root.getChildAt(0);
		endView = root.getChildAt(1);
	}

	@Override
	protected void onConfigViews(Context context) {

	}

	@Override
	protected void onSetData(int position, Object data) {

	}

	/**
	 * Shows the end text instead of the progress when no page is left.
	 */
	public void showEnd(boolean end) {
		// Exactly one of the two views is visible after each call. GONE rather than INVISIBLE is
		// used so the hidden view takes no space.
		loadingView.setVisibility(end ? View.GONE : View.VISIBLE);
		endView.setVisibility(end ? View.VISIBLE : View.GONE);
	}
}
