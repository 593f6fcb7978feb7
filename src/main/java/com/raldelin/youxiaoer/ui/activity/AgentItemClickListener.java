/*
 * Fills the activity's mobile input with the phone number of the tapped user in its adapter; a
 * null item or a user without a mobile leaves the field unchanged.
 */
package com.raldelin.youxiaoer.ui.activity;

import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.ui.item.OnItemClickListener;

class AgentItemClickListener implements OnItemClickListener {
    final PickupAgentSelActivity activity;

    AgentItemClickListener(PickupAgentSelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        Object item = activity.adapter.getItem(position);
        if (item != null) {
            User user = (User) item;
            if (user.getMobile() != null) {
                activity.mobileInput.setText(user.getMobile());
            }
        }
    }
}
