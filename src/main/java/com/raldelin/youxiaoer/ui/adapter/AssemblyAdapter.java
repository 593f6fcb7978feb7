/*
 * Picks a view type for each position, builds holders through the chosen factory and binds data to
 * them. Factories are registered in order with addItemFactory, and each gets its list index as its
 * view type. The optional load-more row is driven by two flags. The loading flag on the load-more
 * factory stops repeated page requests until loadMoreFinished clears it. loadMoreEnd stops
 * requests for good until enableLoadMore is called again.
 */
package com.raldelin.youxiaoer.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.raldelin.youxiaoer.ui.item.AssemblyItemFactory;
import com.raldelin.youxiaoer.ui.item.ItemHolder;
import com.raldelin.youxiaoer.ui.item.LoadMoreItem;
import com.raldelin.youxiaoer.ui.item.LoadMoreItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over the caller's list. Each row is built by the first item factory whose
 * isTarget accepts its data; with load-more enabled a last row asks for the next page.
 */
public class AssemblyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The largest int, so it can never equal a regular factory's type, which is always an index
     * 0..n-1 into itemFactoryList.
     */
    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE;

    /**
     * The caller's list reference; removeItem changes that same list, and any changes the caller
     * makes show up after the next notify.
     */
    private List dataList;
    private List<AssemblyItemFactory> itemFactoryList = new ArrayList<>();
    private BaseItemFactory loadMoreItemFactory;
    private boolean loadMoreEnd;

    public AssemblyAdapter(List dataList) {
        this.dataList = dataList;
    }

    /**
     * The index becomes the view type, so the order of calls sets priority: a factory added
     * earlier claims matching data first.
     */
    public void addItemFactory(AssemblyItemFactory itemFactory) {
        itemFactory.setAdapter(this);
        itemFactory.setItemType(itemFactoryList.size());
        itemFactoryList.add(itemFactory);
    }

    /**
     * Resets the end flag and redraws, so a list that had ended can page again once a new
     * load-more factory is set.
     */
    public void enableLoadMore(LoadMoreItemFactory loadMoreItemFactory) {
        loadMoreItemFactory.setAdapter(this);
        loadMoreItemFactory.setItemType(TYPE_LOAD_MORE);
        this.loadMoreItemFactory = loadMoreItemFactory;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /**
     * The page asked for has arrived: the load-more row may ask for the next one.
     */
    public void loadMoreFinished() {
        // Requires enableLoadMore first, since loadMoreItemFactory is otherwise null.
        loadMoreItemFactory.loading = false;
    }

    /**
     * No page is left: the load-more row shows its end text and asks no more.
     */
    public void loadMoreEnd() {
        loadMoreEnd = true;
        if (hasLoadMoreRow()) {
            // The load-more row sits right after the data, so with 10 items it is position 10.
            notifyItemChanged(dataList.size());
        }
    }

    /**
     * Redraws the whole list rather than one row; the load-more row keeps following the last data
     * row.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The load-more row shows only below data, so an empty list counts 0 rows.
     */
    private boolean hasLoadMoreRow() {
        return loadMoreItemFactory != null && dataList.size() > 0;
    }

    private boolean isLoadMorePosition(int position) {
        return hasLoadMoreRow() && position == dataList.size();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with load-more enabled give 11 rows, while 0 items give 0 rows.
        if (hasLoadMoreRow()) {
            return dataList.size() + 1;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return TYPE_LOAD_MORE;
        }
        // Checks every factory in the order it was added and stops at the first match; data that
        // no factory accepts throws an IllegalStateException instead of showing a blank row.
        Object data = dataList.get(position);
        for (AssemblyItemFactory itemFactory : itemFactoryList) {
            if (itemFactory.isTarget(data)) {
                return itemFactory.getItemType();
            }
        }
        throw new IllegalStateException("No item factory for " + data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return loadMoreItemFactory.createAssemblyItem(parent);
        }
        // Works because each regular view type equals its factory's index in itemFactoryList.
        return itemFactoryList.get(viewType).createAssemblyItem(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            LoadMoreItem loadMoreItem = (LoadMoreItem) holder;
            // The load-more row has no data, so it is bound with null.
            loadMoreItem.setData(position, null);
            loadMoreItem.showEnd(loadMoreEnd);
            // loading marks a page already asked for; loadMoreFinished clears it.
            if (!loadMoreEnd && !loadMoreItemFactory.loading) {
                // Set before calling the listener, so a rebind that happens before
                // loadMoreFinished does not ask for the same page twice.
                loadMoreItemFactory.loading = true;
                loadMoreItemFactory.listener.onLoadMore(this);
            }
            return;
        }
        ((ItemHolder) holder).setData(position, dataList.get(position));
    }
}
