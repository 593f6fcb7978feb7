package com.raldelin.youxiaoer.ui.delivery;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShortcutFragmentBuilder extends FragmentBuilder<ShortcutFragmentBuilder, DeliveryListFragment> {

	@Override
	@SuppressWarnings("unchecked")
	public DeliveryListFragment build() {
		GeneratedDeliveryListFragment fragment_ = new GeneratedDeliveryListFragment();
		fragment_.setArguments(args);
		return fragment_;
	}

}
