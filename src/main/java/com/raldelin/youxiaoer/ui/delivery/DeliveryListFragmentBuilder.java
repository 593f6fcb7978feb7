/*
 * Builds a DeliveryListFragment as the view-binding subclass DeliveryListFragment_, which gets the
 * arguments gathered through the FragmentBuilder base.
 */
package com.raldelin.youxiaoer.ui.delivery;

import org.androidannotations.api.builder.FragmentBuilder;

public class DeliveryListFragmentBuilder extends FragmentBuilder<DeliveryListFragmentBuilder, DeliveryListFragment> {

	@Override
	@SuppressWarnings("unchecked")
	public DeliveryListFragment build() {
		// Only the subclass binds views and listeners, so it is the type created here.
		DeliveryListFragment_ fragment_ = new DeliveryListFragment_();
		fragment_.setArguments(args);
		return fragment_;
	}

}
