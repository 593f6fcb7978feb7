/*
 * Claims Section entries and builds a SectionItem for each; SectionItem reads the stored context
 * to convert its 10dp margin into pixels.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.bean.Section;

public class SectionItemFactory extends AssemblyItemFactory<SectionItem> {
	Context context;

	public SectionItemFactory(Context context) {
		this.context = context;
	}

	@Override
	public boolean isTarget(Object itemData) {
		return itemData instanceof Section;
	}

	@Override
	public SectionItem createAssemblyItem(ViewGroup parent) {
		return new SectionItem(this, parent, this);
	}
}
