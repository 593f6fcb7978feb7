/*
 * Creates the generated ProfileFragment_ subclass rather than the plain class, and attaches the
 * arguments bundle collected by the builder.
 */
package com.raldelin.youxiaoer.ui.delivery;

import org.androidannotations.api.builder.FragmentBuilder;

public class ProfileFragmentBuilder extends FragmentBuilder<ProfileFragmentBuilder, ProfileFragment> {

	@Override
	@SuppressWarnings("unchecked")
	public ProfileFragment build() {
		ProfileFragment_ fragment_ = new ProfileFragment_();
		fragment_.setArguments(args);
		return fragment_;
	}

}
