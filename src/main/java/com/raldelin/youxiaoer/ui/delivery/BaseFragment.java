/*
 * Base support fragment that fills context with the host activity and app with the App singleton
 * once the activity is created. params is a shared slot that subclasses replace before each
 * request.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raldelin.youxiaoer.App;

import java.util.LinkedHashMap;

public class BaseFragment extends Fragment {

	Context context;
	App app;
	LinkedHashMap<String, String> params;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		app = App.getInstance();
	}
	
	
}
