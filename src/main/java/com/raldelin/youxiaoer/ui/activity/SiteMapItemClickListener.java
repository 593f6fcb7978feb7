/*
 * Opens MapActivity_ for a site tapped in the factory's adapter, passing a fixed "type" string and
 * the Site itself as extras. A site without a spot opens nothing.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;

import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.ui.item.OnItemClickListener;
import com.raldelin.youxiaoer.ui.item.SiteItemFactory;

class SiteMapItemClickListener implements OnItemClickListener {
    final PickupHistoryActivity activity;
    final SiteItemFactory list;

    SiteMapItemClickListener(PickupHistoryActivity activity, SiteItemFactory list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(int position) {
        Object item = list.getAdapter().getItem(position);
        if (item != null) {
            Site site = (Site) item;
            if (site.getSpot() != null) {
                Intent mapIntent = new Intent(activity.activityContext, MapActivity_.class);
                mapIntent.putExtra("type", "站点地图");
                // Site must be Serializable or Parcelable for this putExtra overload to compile.
                mapIntent.putExtra("site", site);
                // Started without a request code, so no result comes back to the history activity.
                activity.startActivity(mapIntent);
            }
        }
    }
}
