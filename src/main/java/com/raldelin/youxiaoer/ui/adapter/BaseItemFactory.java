/*
 * Base for list item factories. It carries an ItemActionListener plus the loading and needsRefresh
 * flags, which ItemClickListener reads and changes through an item's factory.
 */
package com.raldelin.youxiaoer.ui.adapter;

import com.raldelin.youxiaoer.ui.item.AssemblyItemFactory;
import com.raldelin.youxiaoer.ui.assembly.ItemActionListener;

/**
 * 列表item工厂基类
 */
public abstract class BaseItemFactory extends AssemblyItemFactory<AssemblyItem> {

    ItemActionListener listener;

    boolean loading;

    boolean needsRefresh;

    public BaseItemFactory(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isTarget(Object itemEntity) {
        // Always false here, so this factory matches no entity unless a subclass overrides it.
        return false;
    }

}
