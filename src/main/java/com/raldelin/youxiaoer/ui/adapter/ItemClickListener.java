/*
 * Click handler for an AssemblyItem: when the item's factory has a listener, it clears the
 * factory's loading flag and rebinds the item with its current position and data.
 */
package com.raldelin.youxiaoer.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final AssemblyItem holder;

    ItemClickListener(AssemblyItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.getItemFactory().listener != null) {
            holder.getItemFactory().loading = false;

            holder.setData(holder.getLayoutPosition(), holder.getData());
        }
    }
}
