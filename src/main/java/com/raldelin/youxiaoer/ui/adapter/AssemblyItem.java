/*
 * Base class for rows built by a BaseItemFactory. getItemFactory casts the factory that was handed
 * to ItemHolder back to BaseItemFactory, which the constructor guarantees is its type.
 */
package com.raldelin.youxiaoer.ui.adapter;

import android.view.View;

import com.raldelin.youxiaoer.ui.item.ItemHolder;

/**
 * Row holder built by a BaseItemFactory.
 */
public abstract class AssemblyItem extends ItemHolder {

    public AssemblyItem(View itemView, BaseItemFactory itemFactory) {
        super(itemView, itemFactory);
    }

    public BaseItemFactory getItemFactory() {
        return (BaseItemFactory) itemFactory;
    }
}
