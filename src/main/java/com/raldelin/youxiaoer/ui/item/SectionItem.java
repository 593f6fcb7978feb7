/*
 * Holder for a Section header row that shows the section's title and a count label built from
 * getNum. bindSection resets the divider and top margin on every bind, then applies rules keyed on
 * the title "货架". That section gets a 10dp top margin unless isNoLocker is set, and every other
 * section except the first shows a divider. No listeners are attached.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Section;
import com.raldelin.youxiaoer.utils.DensityUtils;
import com.raldelin.youxiaoer.utils.ViewUtils;

public class SectionItem extends ItemHolder {
	private TextView titleView;
	private TextView countView;
	private RelativeLayout contentLayout;
	private View dividerView;
	final SectionItemFactory factory;

	protected SectionItem(SectionItemFactory factory, ViewGroup parent, SectionItemFactory adapter) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false), adapter);
		this.factory = factory;
	}

	@Override
	protected void findViews(View view) {
		titleView = (TextView) view.findViewById(R.id.title_view);
		countView = (TextView) view.findViewById(R.id.count_view);
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		dividerView = view.findViewById(R.id.divider_view);
	}

	@Override
	protected void onConfigViews(Context context) {

	}

	@Override
	protected void onSetData(int position, Object data) {
		bindSection(position, (Section) data);
	}

	protected void bindSection(int position, Section section) {
		titleView.setText(section.getTitle());
		// The count is wrapped in the label, e.g. getNum 3 gives 共3件.
		countView.setText("共" + section.getNum() + "件");
		// Hidden first so a reused header shows the divider only when the rule below turns it on.
		dividerView.setVisibility(View.GONE);
		// 货架section在有快递柜时顶部留出10dp间距
		if (section.getTitle().equals("货架") && !section.isNoLocker()) {
			// dp2px converts 10dp into pixels for the screen density of the factory's context.
			ViewUtils.setMargins(contentLayout, 0, DensityUtils.dp2px(factory.context, 10.0F), 0, 0);
		} else {
			// Zero margins clear a top margin left behind by a reused shelf header.
			ViewUtils.setMargins(contentLayout, 0, 0, 0, 0);
		}
		// 非货架且非第一个section时显示分割线
		if (!section.getTitle().equals("货架") && !section.isFirstItem()) dividerView.setVisibility(View.VISIBLE);
	}
}
