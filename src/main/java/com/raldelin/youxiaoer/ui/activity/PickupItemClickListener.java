/*
 * Opens the detail screen for a tapped pickup, chosen by receiver type. Type 0 opens the locker
 * detail and type 1 the shelf detail; both pass the id as extra "id" and start for result with
 * request code 2.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;

import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.ui.item.OnItemClickListener;
import com.raldelin.youxiaoer.ui.item.SiteItemFactory;

class PickupItemClickListener implements OnItemClickListener {
    final PickupHistoryActivity activity;
    final SiteItemFactory list;

    PickupItemClickListener(PickupHistoryActivity activity, SiteItemFactory list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(int position) {
        Object o = list.getAdapter().getItem(position);
        if (o != null) {
            Pickup pickup = (Pickup) o;
            // A pickup without an id, or with any other receiver type, opens nothing.
            if (pickup.getId() != null) {
                if (pickup.getReceiverType() == 0) {
                    Intent detailIntent = new Intent(activity.activityContext, PickupLockerDetailActivity_.class);
                    detailIntent.putExtra("id", pickup.getId());
                    // Starting for result lets the history activity react when the detail screen
                    // returns.
                    activity.startActivityForResult(detailIntent, 2);
                } else if (pickup.getReceiverType() == 1) {
                    Intent detailIntent = new Intent(activity.activityContext, PickupShelfDetailActivity_.class);
                    detailIntent.putExtra("id", pickup.getId());
                    activity.startActivityForResult(detailIntent, 2);
                }

            }
        }
    }
}
