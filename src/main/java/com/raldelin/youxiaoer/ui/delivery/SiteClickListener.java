/*
 * Opens the map screen for a tapped site, passing the Site object and a fixed type label as
 * extras.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Intent;

import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.ui.activity.MapActivity_;
import com.raldelin.youxiaoer.ui.item.OnItemClickListener;

class SiteClickListener implements OnItemClickListener {

	final ParcelListFragment fragment;

	SiteClickListener(ParcelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int position) {
		Object object = fragment.siteItemFactory.getAdapter().getItem(position);
		if (object != null) {
			Site site = (Site) object;
			// A tap on a site whose spot is null starts nothing.
			if (site.getSpot() != null) {
				Intent intent = new Intent(fragment.context, MapActivity_.class);
				intent.putExtra("type", "站点地图");
				intent.putExtra("site", site);
				fragment.startActivity(intent);
			}
		}
	}
}
