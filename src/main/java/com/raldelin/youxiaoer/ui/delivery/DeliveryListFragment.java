/*
 * Lists delivery orders in a RecyclerView with paging, keyword search, pull-to-refresh and
 * swipe-to-delete, backed by HTTP calls. A refresh posts RefreshRunnable, which resets page and
 * loadedCount and calls loadData. Refreshes come from startup, a pull, the search action or a
 * return from another screen. SendListCallback then fills sends and calls updateList, which builds
 * a new adapter on page 0 or extends the existing one on later pages. onLoadMore, called through
 * the load-more item, advances page. Deleting runs through confirmDelete, deleteItem and
 * DeleteCallback, which edits the adapter in place.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Send;
import com.raldelin.youxiaoer.ui.activity.MapActivity_;
import com.raldelin.youxiaoer.ui.activity.SendAddActivity_;
import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.ui.item.LoadMoreItemFactory;
import com.raldelin.youxiaoer.ui.item.LoadMoreListener;
import com.raldelin.youxiaoer.ui.item.SendItemFactory;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.raldelin.youxiaoer.widget.Divider;
import com.raldelin.youxiaoer.widget.MessageEditText;
import com.raldelin.youxiaoer.widget.MultiSwipeRefreshLayout;
import com.raldelin.youxiaoer.widget.floatingbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.delivery_list_fragment)
public class DeliveryListFragment extends BaseFragment implements LoadMoreListener {

	@ViewById
	TextView addressText;
	@ViewById
	MessageEditText searchEdit;
	@ViewById
	RecyclerView recyclerView;
	@ViewById
	MultiSwipeRefreshLayout refreshLayout;
	@ViewById
	ImageView emptyView;
	@ViewById
	ImageView clearButton;
	@ViewById
	FloatingActionButton addButton;
	@ViewById
	LinearLayout locationLayout;
	
	AssemblyAdapter adapter;
	List<Send> sends;
	SendItemFactory itemFactory;
	
	/**
	 * page is zero-based and sent as is; loadedCount holds how many orders the last reply returned
	 * and decides both the empty view and whether more pages may exist.
	 */
	int page = 0;
	/**
	 * Limit sent with each request; a reply with exactly this many orders is taken to mean another
	 * page may exist.
	 */
	private int pageSize = 10;
	int loadedCount = 0;
	/**
	 * Minimum vertical scroll delta, in pixels, before RecyclerScrollListener hides or shows
	 * addButton.
	 */
	int scrollThreshold = 10;

	void deleteItem(int position) {
		// A position outside sends, or a list not yet created, sends no request.
		if (sends == null || sends.size() <= position)
			return;
		
		params = new LinkedHashMap<String, String>();
		params.put("id", sends.get(position).getId());
		HttpUtils.delete("http://203.0.113.10:3000/deliveryOrders/delete.json?", params, new DeleteCallback(this, context, position));
	}
	
	final void refreshData() {
		refreshLayout.setRefreshing(true);
		// The refreshing spinner shows at once, and the load itself starts 1000 ms later in
		// RefreshRunnable, which resets paging first.
		refreshLayout.postDelayed(new RefreshRunnable(this), 1000);
	}

	final void confirmDelete(int position) {
		// The dialog cannot be dismissed without a button, so the user must pick delete or cancel,
		// and both close the opened swipe item.
		new AlertDialog.Builder(context)
				.setPositiveButton(R.string.action_delete, new DeleteConfirmListener(this, position))
				.setNegativeButton(R.string.action_cancel, new CancelDeleteListener(this))
				.setCancelable(false)
				.setMessage("确定要删除当前订单吗")
				.show();
	}

	final void loadData() {
		params = new LinkedHashMap<String, String>();
		// Example: loading the third page sends page=2 and limit=10.
		params.put("page", page + "");
		params.put("limit", pageSize + "");

		String keyword = searchEdit.getText().toString();
		// Whitespace-only input counts as no keyword, but a non-blank keyword is sent untrimmed,
		// e.g. " ab" stays " ab".
		if (!TextUtils.isEmpty(keyword.trim())) {
			params.put("key", keyword);
		}
		HttpUtils.get("http://203.0.113.10:3000/deliveryOrders/list.json?", params, new SendListCallback(this, context));
	}

	final void updateList() {
		// On page 0 a fresh adapter replaces the old one, so the delete listener and load-more
		// state start over. Later pages reuse the adapter because SendListCallback has already
		// appended to the same sends list.
		if (page == 0) {
			adapter = new AssemblyAdapter(sends);
			itemFactory.setItemDeleteListener(new ItemDeleteListener(this));
			adapter.addItemFactory(itemFactory);
			// Example: a first reply of 10 orders equals pageSize and enables load-more; a reply
			// of 7 does not.
			if (loadedCount == pageSize) {
				adapter.enableLoadMore(new LoadMoreItemFactory(this));
			}
			recyclerView.setAdapter(adapter);

			if (loadedCount == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}

		} else {
			// For later pages the load-more footer is reset and, when fewer than pageSize orders
			// arrived (e.g. 3), marked as ended.
			adapter.loadMoreFinished();
			adapter.notifyDataSetChanged();
			if (loadedCount < pageSize) {
				adapter.loadMoreEnd();
			}
		}
	}

	@AfterViews
	void initViews() {
		context = getActivity();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new Divider(context));
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		itemFactory = new SendItemFactory(context, this);
		recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
		
		sends = new ArrayList<Send>();
		// Runs once with the empty list at page 0, so the adapter and the visible empty view exist
		// before the first reply.
		updateList();

		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.colorRefreshDefault, R.color.colorRefreshBlue, R.color.colorRefreshGreen, R.color.colorRefreshRed);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		// Starts the first load through the same delayed path as a pull-to-refresh.
		refreshData();
	}

	@Override
	public void onLoadMore(AssemblyAdapter adapter) {
		// page is advanced before loadData so the request asks for the next page and
		// SendListCallback appends instead of clearing.
		page++;
		loadData();
	}

	@Click({R.id.locationLayout, R.id.locationText, R.id.clearSearch, R.id.addSend, R.id.addSendF})
	void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.addSend:
		case R.id.addSendF:
			Intent sendIntent = new Intent(context, SendAddActivity_.class);
			// Request code 1 marks the add-order screen; onActivityResult refreshes and restores
			// locationLayout only when that screen returns result code 1.
			startActivityForResult(sendIntent, 1);
			break;
			
		case R.id.locationText:
			Intent intent = new Intent(context, MapActivity_.class);
			intent.putExtra("type", "寄件地图");
			startActivity(intent);
			break;
			
		case R.id.locationLayout:
			Intent mapIntent = new Intent(context, MapActivity_.class);
			mapIntent.putExtra("type", "寄件地图");
			startActivity(mapIntent);
			// Clicking the layout also hides locationLayout, unlike locationText; it becomes
			// visible again after an order is added.
			locationLayout.setVisibility(View.GONE);
			break;
			
		case R.id.clearSearch:
			searchEdit.setText("");
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			refreshData();
			locationLayout.setVisibility(View.VISIBLE);
		} else if (requestCode == 2) {
			refreshData();
		}
	}

	/**
	 * addressText must already be injected, so this works only after the views are bound.
	 */
	public void setLocAddress(String address) {
		addressText.setText(address);
	}
}
