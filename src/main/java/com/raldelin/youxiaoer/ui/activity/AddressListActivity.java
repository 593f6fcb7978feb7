/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list and lets them add or delete
 * entries. initViews sets up the list, item factory and refresh layout, then refresh posts a
 * reload task. loadAddresses requests one page, and setupAdapter builds the adapter for page 0 or
 * updates load-more state for later pages. pageNumber, fetchedCount and addresses are fields on
 * this activity, which is passed to each listener, task and callback. Adding opens
 * AddressEditActivity and reloads when that screen returns OK.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Address;
import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.ui.item.AddressItemFactory;
import com.raldelin.youxiaoer.ui.item.LoadMoreItemFactory;
import com.raldelin.youxiaoer.ui.item.LoadMoreListener;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.raldelin.youxiaoer.widget.Divider;
import com.raldelin.youxiaoer.widget.MultiSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_address_list)
public class AddressListActivity extends BaseActivity implements LoadMoreListener {
    @ViewById
    TextView titleView;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    MultiSwipeRefreshLayout refreshLayout;
    @ViewById
    ImageView emptyView;
    List<Address> addresses;
    AssemblyAdapter adapter;
    AddressItemFactory addressItemFactory;
    /**
     * Zero-based page index; onLoadMore increments it before each further request.
     */
    int pageNumber = 0;
    private int pageSize = 10;      //默认每页载入10条数据
    /**
     * Row count of the latest page, compared with pageSize to decide whether more pages may
     * follow.
     */
    int fetchedCount = 0;

    /**
     * Non-cancelable confirmation; the positive button's listener receives the row position to
     * delete.
     */
    void showDeleteConfirm(final int position) {
        new AlertDialog.Builder(activityContext)
                .setPositiveButton(R.string.enter, new AddressListDeleteClickListener(this, position))
                .setNegativeButton(R.string.restore, new AddressListCancelClickListener(this))
                .setCancelable(false)
                .setMessage("确定要删除该地址吗")
                .show();
    }

    /**
     * Page and limit are sent as strings; with pageNumber 2 and pageSize 10 the request carries
     * page "2" and limit "10".
     */
    final void loadAddresses() {
        requestParams = new LinkedHashMap<>();
        requestParams.put("page", "" + pageNumber);
        requestParams.put("limit", "" + pageSize);

        HttpUtils.get("http://203.0.113.10:3000/user/getAbodes.json?", requestParams, new AddressListLoadCallback(this, activityContext));
    }

    /**
     * Silently ignores a position at or past the end of the list; otherwise sends a delete for
     * that row's id and passes the position to the callback.
     */
    final void deleteAddress(int position) {
        if (addresses == null || addresses.size() <= position) {
            return;
        } else {
            requestParams = new LinkedHashMap<>();
            requestParams.put("id", addresses.get(position).getId());

            HttpUtils.delete("http://203.0.113.10:3000/user/deleteAbode.json?", requestParams, new AddressDeleteCallback(this, activityContext, position));

        }
    }

    /**
     * Page 0 builds a fresh adapter over addresses, enables load-more only if that page was full,
     * and toggles the empty image. Later pages finish the pending load, refresh the list, and end
     * loading on a short page. With pageSize 10, a first page of 10 rows enables load-more, and a
     * second page of 4 calls loadMoreEnd.
     */
    final void setupAdapter() {
        if (pageNumber == 0) {
            adapter = new AssemblyAdapter(addresses);
            addressItemFactory.setItemDeleteListener(new AddressListItemActionListener(this));
            adapter.addItemFactory(addressItemFactory);
            if (fetchedCount == pageSize) {
                adapter.enableLoadMore(new LoadMoreItemFactory(this));
            }
            recyclerView.setAdapter(adapter);
            if (fetchedCount == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            adapter.loadMoreFinished();
            adapter.notifyDataSetChanged();
            if (fetchedCount < pageSize) {
                adapter.loadMoreEnd();
            }
        }
    }

    private void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * The isFromSelect extra, false when absent, goes to the item factory. refresh at the end
     * starts the first load.
     */
    @AfterViews
    void initViews() {
        activityContext = this;
        titleView.setText("常用地址");
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new Divider(activityContext));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        addresses = new ArrayList<>();
        addressItemFactory = new AddressItemFactory(activityContext);
        boolean isFromSelect = getIntent().getBooleanExtra("isFromSelect", false);
        addressItemFactory.setFromSelect(isFromSelect);
        recyclerView.addOnScrollListener(new AddressListScrollListener(this));

        refreshLayout.setOnRefreshListener(new AddressListRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.colorRefreshDefault, R.color.colorRefreshBlue, R.color.colorRefreshGreen, R.color.colorRefreshRed);
        refresh();
    }

    @Click({R.id.item_address_return, R.id.activity_address_list_add_button})
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.item_address_return:
                closeActivity();
                break;
            case R.id.activity_address_list_add_button:
                startActivityForResult(new Intent(activityContext, AddressEditActivity.class), 0);
                break;
        }
    }

    /**
     * Reloads only when the add screen, launched with request code 0, returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                closeActivity();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(AssemblyAdapter adapter) {
        pageNumber += 1;
        loadAddresses();
    }

    /**
     * Shows the spinner at once and runs the reload task 500 ms later, posted through the refresh
     * layout.
     */
    public void refresh() {
        refreshLayout.setRefreshing(true);
        refreshLayout.postDelayed(new AddressListReloadTask(this), 500);
    }
}
