/*
 * Binds a Site to an inflated item_site row. The row shows the site's title and its distance from
 * the user's stored location, and a tap on the content goes to the adapter's item click listener.
 * findViews must run before onConfigViews and onSetData, because both use the view fields it sets.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.DensityUtils;

public class SiteViewHolder extends ItemHolder {

	private TextView       titleView;
	private TextView       distanceView;
	private RelativeLayout contentView;

	/**
	 * The factory this row belongs to; bindSite reads its context for the stored location, and the
	 * click listener reads its itemClickListener.
	 */
	final SiteItemFactory adapter;

	protected SiteViewHolder(SiteItemFactory adapter, ViewGroup parent, SiteItemFactory factory) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_site, parent, false), factory);
		this.adapter = adapter;
	}

	@Override
	protected void findViews(View container) {
		titleView = (TextView) container.findViewById(R.id.item_sitetitle);
		distanceView = (TextView) container.findViewById(R.id.item_distance);
		contentView = (RelativeLayout) container.findViewById(R.id.item_content);
	}

	@Override
	protected void onConfigViews(Context context) {
		contentView.setOnClickListener(new SiteItemClickListener(this));
	}

	@Override
	protected void onSetData(int position, Object item) {
		bindSite(position, (Site) item);
	}

	protected void bindSite(int position, Site data) {
		titleView.setText(data.getTitle());
		// Show the distance only when both the own location and the site's spot are known
		LatLng myLatLng = UserStore.getMyLatLng(adapter.context);
		if(myLatLng != null && data.getSpot() != null){
			// The spot holds latitude and longitude as strings, which are parsed to doubles to
			// build the Baidu LatLng. That LatLng is passed with the stored location to
			// DensityUtils.getDistance, which gives the text to show.
			LatLng siteLatLng = new LatLng(Double.parseDouble(data.getSpot().getLatitude()),
					Double.parseDouble(data.getSpot().getLongitude()));
			distanceView.setText(DensityUtils.getDistance(myLatLng, siteLatLng));
		} else {
			// The distance is set to an empty string on this path, so a recycled row does not keep
			// the distance of the site it showed before.
			distanceView.setText("");
		}
	}
}
