/*
 * Shows a paged, searchable list of parcels for pickup. Each page is grouped into site rows,
 * section rows and parcel rows for one multi-type RecyclerView adapter. Pull-to-refresh, the
 * search box and load-more all lead to loadParcels; its HTTP callback takes the response, and
 * setupAdapter then regroups everything fetched so far. Shelf parcels can be signed from a swipe
 * action through a confirm dialog that posts to the server. The fragment also starts the camera
 * scan behind a runtime-permission flow, and opens the map and history screens.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.bean.Section;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.activity.CaptureActivity_;
import com.raldelin.youxiaoer.ui.activity.MapActivity_;
import com.raldelin.youxiaoer.ui.activity.PickupHistoryActivity_;
import com.raldelin.youxiaoer.ui.activity.WebViewActivity_;
import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.ui.item.LoadMoreItemFactory;
import com.raldelin.youxiaoer.ui.item.LoadMoreListener;
import com.raldelin.youxiaoer.ui.item.PickupItemFactory;
import com.raldelin.youxiaoer.ui.item.SectionItemFactory;
import com.raldelin.youxiaoer.ui.item.SiteItemFactory;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.raldelin.youxiaoer.widget.MessageEditText;
import com.raldelin.youxiaoer.widget.MultiSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class ParcelListFragment extends BaseFragment implements View.OnClickListener,
        LoadMoreListener {

    ImageView scanButton;
    ImageView historyButton;
    ImageView emptyView;
    ImageView clearButton;
    TextView locationText;
    MultiSwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    MessageEditText searchInput;

    /**
     * Every parcel fetched so far across all pages; groupPickups rebuilds the flattened items list
     * from it on each load.
     */
    List<Pickup> pickups;
    SiteItemFactory siteItemFactory;
    PickupItemFactory pickupItemFactory;
    AssemblyAdapter adapter;
    private List<Object> items;
    /**
     * Zero-based page number sent to the server; 0 means a fresh load, and setupAdapter builds a
     * new adapter in that case.
     */
    int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Size of the most recently loaded page. Comparing it with pageSize decides whether load-more
     * is offered and whether the empty view shows.
     */
    int lastPageCount = 0;

    /**
     * Builds a fresh query for the current page. Because the map is replaced each call, a filter
     * such as a cleared search key never carries over from the previous request.
     */
    final void loadParcels() {
        params = new LinkedHashMap<>();
        params.put("page", pageIndex + "");
        params.put("limit", pageSize + "");
        // The status filter goes out as a JSON array, here "[1]".
        int[] statuses = {1};
        params.put("statuses", JSON.toJSONString(statuses));
        String key = searchInput.getText().toString();
        // A blank or all-space search is left out of the query, but a non-blank key is sent
        // untrimmed.
        if (!TextUtils.isEmpty(key.trim())) {
            params.put("key", key);
        }
        LatLng latLng = UserStore.getMyLatLng(context);
        // Location is optional. When known it is sent as "longitude,latitude", longitude first.
        if (latLng != null) {
            params.put("coordinate", latLng.longitude + "," + latLng.latitude);
        }
        HttpUtils.get("http://203.0.113.10:3000/parcels/list.json?", params, new LoadCallback(this, context));
    }

    /**
     * The dialog is not cancelable, so one of the two buttons must be pressed. Both close the
     * opened swipe row, and only the positive button goes on to signPickup.
     */
    void confirmSign(int position) {
        new AlertDialog.Builder(context).setPositiveButton(
                R.string.btn_ok, new ConfirmSignDialogListener(this, position)).setNegativeButton(
                R.string.btn_cancel, new SwipeCloseDialogListener(this)).setCancelable(false).setMessage(
                "确定要签收当前包裹吗?").show();
    }

    /**
     * Request code 1 is matched in onActivityResult to receive the scanned result.
     */
    public void showCamera() {
        Intent intent = new Intent(context, CaptureActivity_.class);
        startActivityForResult(intent, 1);
    }

    public void showRationaleForCamera(PermissionRequest request) {
        showPermissionRationale(R.string.permission_camera_rationale, request);
    }

    public void showDeniedForCamera() {
        T.showShort(context, R.string.permission_camera_denied);
    }

    /**
     * When the permission can no longer be requested, the user is sent to this app's system
     * settings page. A failure to start that screen is only logged.
     */
    public void showNeverAskForCamera() {
        T.showShort(context, R.string.permission_camera_denied);
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPermissionRationale(int message, final PermissionRequest request) {
        new AlertDialog.Builder(context).setPositiveButton(
                R.string.button_allow, new PermissionProceedListener(this, request)).setNegativeButton(
                R.string.button_deny, new PermissionCancelListener(this, request)).setCancelable(false).setMessage(
                message).show();
    }

    /**
     * Starts a new site block: the site row, a section header describing how the parcel is
     * received, then the parcel row. Receiver type 0 gets a locker title, using an empty title
     * when the locker number is missing. Type 1 gets a shelf title flagged as having no locker.
     * Any other type still adds a section, but with no title or count set.
     */
    private void addPickupItems(Pickup pickup) {
        Site site = pickup.getSite();
        items.add(site);
        Section section = new Section();
        switch (pickup.getReceiverType()) {
            case 0: //locker
                if (pickup.getLocker() != null && pickup.getLocker().getLockerNO() != null) {
                    section.setTitle(pickup.getLocker().getLockerNO() + "号自提柜");
                } else {
                    section.setTitle("");
                }
                section.setNum(1);
                break;
            case 1: //shelf
                section.setTitle("货架");
                section.setNum(1);
                section.setNoLocker(true);
                break;
        }
        items.add(section);
        items.add(pickup);
    }

    /**
     * Flattens pickups into site, section and parcel rows, counting parcels per section. Example:
     * A(site 1, locker L1), B(site 1, locker L1), C(site 1, shelf), D(site 2, shelf) gives Site1,
     * Section L1 (count 2), A, B, Section shelf (count 1), C, Site2, Section shelf, D. Grouping
     * only compares each parcel with the one before it, so it depends on the list arriving ordered
     * by site and locker.
     */
    private void groupPickups() {
        items.clear();
        for (int i = 0; i < pickups.size(); i++) {
            Pickup pickup = pickups.get(i);
            //第一个货包
            if (i == 0) {
                addPickupItems(pickup);
            } else {
                // A parcel whose site has no id, or a pickup without a site, would throw here;
                // every parcel is expected to carry a site with an id.
                boolean isSameSite = pickup.getSite().getId().equals(
                        pickups.get(i - 1).getSite().getId());
                if (isSameSite) {
                    switch (pickup.getReceiverType()) {
                        case 0: //locker
                            boolean isSameLocker = pickup.getLocker() != null && pickups.get(i - 1).getLocker() != null
                                    && pickup.getLocker().getId().equals(pickups.get(i - 1).getLocker().getId());
                            if (isSameLocker) {
                                // Starting at size-2 skips the last row, which is always a parcel.
                                // The search walks back to the nearest section header, which is
                                // the current group's header, and bumps its count.
                                for (int j = items.size() - 2; j >= 0; j--) {
                                    if (items.get(j) instanceof Section) {
                                        Section section = (Section) items.get(j);
                                        section.setNum(section.getNum() + 1);
                                        items.set(j, section);
                                        break;
                                    }
                                }
                                pickup.setFirstItem(false);
                                items.add(pickup);
                            } else {
                                Section section = new Section();
                                if (pickup.getLocker() != null && pickup.getLocker().getLockerNO() != null) {
                                    section.setTitle(pickup.getLocker().getLockerNO() + "号自提柜");
                                } else {
                                    section.setTitle("");
                                }
                                section.setNum(1);
                                section.setFirstItem(false);
                                items.add(section);
                                items.add(pickup);
                            }
                            break;
                        case 1: //shelf
                            // Receiver type here is already 1, so this is true only when the
                            // previous parcel was also on a shelf. If the previous parcel was in a
                            // locker at the same site, a new shelf section is opened.
                            boolean isSameType = pickup.getReceiverType() == pickups.get(
                                    i - 1).getReceiverType();
                            if (isSameType) {
                                for (int j = items.size() - 2; j >= 0; j--) {
                                    if (items.get(j) instanceof Section) {
                                        Section section = (Section) items.get(j);
                                        section.setNum(section.getNum() + 1);
                                        items.set(j, section);
                                        break;
                                    }
                                }
                                pickup.setFirstItem(false);
                            } else {
                                Section section = new Section();
                                section.setTitle("货架");
                                section.setNum(1);
                                items.add(section);
                            }
                            items.add(pickup);
                            break;
                    }
                } else {
                    //货包和前一个货包不在同一个站点下，则再新增一个站点
                    addPickupItems(pickup);
                }
            }
        }
    }

    /**
     * The position comes from the swipe row and is looked up in the adapter's items, so it must
     * point at a parcel row. Locker parcels (type 0) are refused with a toast, and only shelf
     * parcels are posted for sign-in. The callback receives the position so it can act on that row
     * afterwards.
     */
    final void signPickup(int position) {
        Object item = siteItemFactory.getAdapter().getItem(position);
        if (item == null) {
            return;
        }
        Pickup pickup = (Pickup) item;
        if (pickup.getId() == null) {
            return;
        }
        if (pickup.getReceiverType() == 0) {
            T.showShort(context, "非货架包裹不可签收");
        } else {
            params = new LinkedHashMap<>();
            params.put("parcelId", pickup.getId());
            params.put("siteId", pickup.getSite().getId());
            HttpUtils.post("http://203.0.113.10:3000/parcel/parcelSignIn.json", params, new SignInCallback(this, context, position));
        }
    }

    /**
     * Regroups all fetched parcels first. On page 0 it creates the adapter, registers the three
     * row factories with their click and sign listeners, and shows the empty view when the page
     * came back empty. Load-more is enabled only after a full page, for example 10 of 10. On later
     * pages the same items list, cleared and refilled by groupPickups, is redrawn; the load-more
     * footer is ended once a page returns fewer than pageSize rows.
     */
    final void setupAdapter() {
        groupPickups();
        if (pageIndex == 0) {
            adapter = new AssemblyAdapter(items);
            siteItemFactory.setOnItemClickListener(new SiteClickListener(this));
            adapter.addItemFactory(siteItemFactory);
            SectionItemFactory sectionFactory = new SectionItemFactory(context);
            adapter.addItemFactory(sectionFactory);
            pickupItemFactory.setOnItemClickListener(new PickupClickListener(this));
            pickupItemFactory.setOnItemSignListener(new ParcelSignListener(this));
            adapter.addItemFactory(pickupItemFactory);
            if (lastPageCount == pageSize) {
                adapter.enableLoadMore(new LoadMoreItemFactory(this));
            }
            recyclerView.setAdapter(adapter);
            if (lastPageCount == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            adapter.loadMoreFinished();
            adapter.notifyDataSetChanged();
            if (lastPageCount < pageSize) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 from the scan screen carries a "result" string, which is opened as a URL
        // in the web view.
        if (requestCode == 1 && resultCode == 4) {
            if (data != null) {
                String url = data.getStringExtra("result");
                Intent intent = new Intent(context, WebViewActivity_.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

        } else if (requestCode == 2) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p_location_tv:
                Intent intent = new Intent(context, MapActivity_.class);
                intent.putExtra("type", "取件地图");
                startActivity(intent);
                break;
            case R.id.scan_code:
                // Camera use goes through the permission helper, which ends up in showCamera or
                // one of the rationale, denied or never-ask handlers.
                CameraPermissions.checkCameraPermission(this);
                break;
            case R.id.his_btn:
                Intent intent2 = new Intent(context, PickupHistoryActivity_.class);
                startActivity(intent2);
                break;
            case R.id.search_clear:
                searchInput.setText("");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the helper so it can dispatch to the camera
        // callbacks.
        CameraPermissions.onCameraPermissionResult(this, requestCode,
                grantResults);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pickup_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context must be set before the item factories are created, since they are
        // constructed with it.
        context = getActivity();
        historyButton = (ImageView) view.findViewById(R.id.his_btn);
        scanButton = (ImageView) view.findViewById(R.id.scan_code);
        clearButton = (ImageView) view.findViewById(R.id.search_clear);
        locationText = (TextView) view.findViewById(R.id.p_location_tv);
        swipeRefresh = (MultiSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_rv);
        emptyView = (ImageView) view.findViewById(R.id.empty_view);
        searchInput = (MessageEditText) view.findViewById(R.id.search_input);
        siteItemFactory = new SiteItemFactory(context);
        pickupItemFactory = new PickupItemFactory(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ParcelListScrollListener(this));
        pickups = new ArrayList<>();
        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(new ParcelListRefreshListener(this));
        swipeRefresh.setColorSchemeResources(R.color.colorRefreshDefault, R.color.colorRefreshBlue, R.color.colorRefreshGreen, R.color.colorRefreshRed);
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        searchInput.setOnEditorActionListener(new RefreshEditorListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        locationText.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The initial load runs only after the views, adapter factories and listeners are in
        // place.
        refresh();
    }

    /**
     * pageIndex is incremented before the request, so setupAdapter takes its append branch for
     * this page.
     */
    @Override
    public void onLoadMore(AssemblyAdapter adapter) {
        pageIndex++;
        loadParcels();
    }

    /**
     * Shows the spinner at once and runs the actual reload one second later through a posted
     * runnable.
     */
    public void refresh() {
        swipeRefresh.setRefreshing(true);
        swipeRefresh.postDelayed(new ParcelListRefreshRunnable(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    public void setLocAddress(String address) {
        locationText.setText(address);
    }
}
