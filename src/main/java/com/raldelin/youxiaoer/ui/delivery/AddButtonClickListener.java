/*
 * Click listener that forwards each click, with its view, to the owning fragment's onButtonClick,
 * which switches on the view id.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class AddButtonClickListener
    implements View.OnClickListener
{

    final DeliveryListFragment_ owner;

    AddButtonClickListener(DeliveryListFragment_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.onButtonClick(view);
    }

}
