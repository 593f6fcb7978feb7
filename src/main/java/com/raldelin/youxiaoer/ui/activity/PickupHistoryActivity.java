/*
 * Shows the user's pickup history as a grouped, paged, pull-to-refresh list with a keyword search
 * box. loadPickups sends the current page, search key and location through HttpUtils to
 * PickupHistoryCallback. groupPickups flattens the accumulated pickups into Site, Section and
 * Pickup rows, and showList hands those rows to an AssemblyAdapter. The shared fields page,
 * lastCount, pickups and items carry state between these steps. On page 0 showList builds a new
 * adapter. On later pages it only tells the existing adapter that loading has finished, and
 * onLoadMore drives those later pages by raising page before each request.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.ui.item.LoadMoreItemFactory;
import com.raldelin.youxiaoer.ui.item.LoadMoreListener;
import com.raldelin.youxiaoer.ui.item.PickupItemFactory;
import com.raldelin.youxiaoer.ui.item.SectionItemFactory;
import com.raldelin.youxiaoer.ui.item.SiteItemFactory;
import com.raldelin.youxiaoer.utils.DensityUtils;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.raldelin.youxiaoer.widget.MessageEditText;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pickup_history)
public class PickupHistoryActivity extends BaseActivity implements LoadMoreListener {

    @ViewById
    TextView titleText;
    @ViewById
    PtrFrameLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    ImageView emptyImage;

    @ViewById
    ImageView clearButton;
    @ViewById
    MessageEditText searchEdit;

    /**
     * Pickup records in the order they were received; groupPickups reads them by index and only
     * merges a record into the previous group when it sits right after a record of the same site.
     */
    List<Pickup> pickups;
    /**
     * Flattened adapter rows mixing Site, Section and Pickup objects; groupPickups clears and
     * refills this same list object rather than replacing it.
     */
    private List<Object> items;
    private AssemblyAdapter adapter;
    /**
     * page is the zero-based page sent to the server; lastCount is compared against pageSize to
     * decide whether more pages may exist and whether the empty image shows.
     */
    int page = 0;
    private int pageSize = 10;
    int lastCount = 0;

    /**
     * Starts a new site group as three rows: the pickup's Site, a Section with a count of 1, then
     * the pickup itself.
     */
    private void addPickupGroup(Pickup pickup) {
        Site site = pickup.getSite();
        items.add(site);
        Section section = new Section();
        // Type 0 titles the section from the locker number, or leaves it blank when the locker or
        // its number is null; type 1 uses a fixed shelf title and marks the section as having no
        // locker. Any other type leaves the Section with its default fields.
        switch (pickup.getReceiverType()) {
            case 0:
                if (pickup.getLocker() != null && pickup.getLocker().getLockerNO() != null) {
                    section.setTitle(pickup.getLocker().getLockerNO() + "号自提柜");
                } else {
                    section.setTitle("");
                }
                section.setNum(1);
                break;
            case 1:
                section.setTitle("货架");
                section.setNum(1);
                section.setNoLocker(true);
                break;
        }
        items.add(section);
        items.add(pickup);
    }

    /**
     * Rebuilds requestParams from scratch on every call, so parameters from an earlier request
     * never carry over.
     */
    final void loadPickups() {
        requestParams = new LinkedHashMap<>();
        requestParams.put("page", "" + page);
        requestParams.put("limit", "" + pageSize);
        // fastjson serialises this array as the JSON text [2,3,4]; these are the status codes that
        // bindPickup in the detail screen shows as finished states.
        int[] stats = {2, 3, 4};
        requestParams.put("statuses", JSON.toJSONString(stats));
        // The key parameter is sent only for a non-empty search text, so clearing the box lists
        // everything again.
        String keyWord = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(keyWord)) {
            requestParams.put("key", keyWord);
        }

        LatLng coordinates = UserStore.getMyLatLng(activityContext);
        if (coordinates != null) {
            // Longitude comes first: a point at latitude 31.2 and longitude 121.4 is sent as
            // "121.4,31.2". The parameter is omitted when no stored location exists.
            requestParams.put("coordinate", coordinates.longitude + "," + coordinates.latitude);
        }

        // The request is asynchronous; the result is handled in PickupHistoryCallback, which
        // receives both the activity and its context.
        HttpUtils.get("http://203.0.113.1:3000/parcels/list.json?", requestParams, new PickupHistoryCallback(this, activityContext));
    }

    // Builds the list rows: a Site row per site, then Section rows per locker or shelf, then the pickups
    private void groupPickups() {
        items.clear();
        // Trace for records A and B at site 1 in locker L1, C at site 1 on a shelf, and D at site
        // 2. A adds Site1, Section(L1, 1) and A. B matches the locker, so the section becomes (L1,
        // 2) and B is added. C switches type and adds Section(shelf, 1) and C. D's new site starts
        // a fresh group.
        for (int i = 0; i < pickups.size(); i++) {
            Pickup current = pickups.get(i);
            if (i == 0) {
                addPickupGroup(current);
            } else {
                Site prevSite = pickups.get(i - 1).getSite();
                // Every pickup must have a site with a non-null id, or this comparison throws.
                if (!current.getSite().getId().equals(prevSite.getId())) {
                    addPickupGroup(current);
                } else {
                    switch (current.getReceiverType()) {
                        case 0:
                            // Locker ids are compared only when both this record and the previous
                            // one have a locker; a missing locker on either side always starts a
                            // new section.
                            if (current.getLocker() != null && pickups.get(i - 1).getLocker() != null
                                    && current.getLocker().getId().equals(pickups.get(i - 1).getLocker().getId())) {
                                // The last row is always a Pickup, so the scan starts one row
                                // earlier and stops at the nearest Section, which is the header of
                                // the current run.
                                for (int j = items.size() - 2; j >= 0; j--) {
                                    if (items.get(j) instanceof Section) {
                                        Section section = (Section) items.get(j);
                                        section.setNum(section.getNum() + 1);
                                        items.set(j, section);
                                        break;
                                    }
                                }
                                // Marks the pickup as a continuation of an existing section,
                                // unlike the first pickup of a group, which keeps its default
                                // flag.
                                current.setFirstItem(false);
                                items.add(current);
                            } else {
                                // A different locker at the same site gets its own section without
                                // repeating the Site row. The title is blank when there is no
                                // locker.
                                Section section = new Section();
                                section.setTitle(current.getLocker() != null ? current.getLocker().getLockerNO() + "号自提柜" : "");
                                section.setNum(1);
                                section.setFirstItem(false);
                                items.add(section);
                                items.add(current);
                            }
                            break;
                        case 1:
                            // Inside case 1 the current type is already 1, so this merges
                            // consecutive shelf pickups at the same site. A shelf pickup that
                            // follows a locker pickup opens a new shelf section.
                            if (current.getReceiverType() == pickups.get(i - 1).getReceiverType()) {
                                for (int j = items.size() - 2; j >= 0; j--) {
                                    if (items.get(j) instanceof Section) {
                                        Section section = (Section) items.get(j);
                                        section.setNum(section.getNum() + 1);
                                        items.set(j, section);
                                        break;
                                    }
                                }
                                current.setFirstItem(false);
                            } else {
                                Section section = new Section();
                                section.setTitle("货架");
                                section.setNum(1);
                                items.add(section);
                            }
                            items.add(current);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Must run after pickups has been updated for the current page. The rows are always regrouped
     * from the full pickups list, not only from the newest page.
     */
    final void showList() {
        groupPickups();

        // Page 0, either the first load or a reload, builds a fresh adapter with the site, section
        // and pickup factories. The pickup factory is also given the site factory.
        if (page == 0) {
            adapter = new AssemblyAdapter(items);
            SiteItemFactory siteItemFactory = new SiteItemFactory(activityContext);
            siteItemFactory.setOnItemClickListener(new SiteMapItemClickListener(this, siteItemFactory));
            adapter.addItemFactory(siteItemFactory);

            SectionItemFactory sectionItemFactory = new SectionItemFactory(activityContext);
            adapter.addItemFactory(sectionItemFactory);

            PickupItemFactory pickupItemFactory = new PickupItemFactory(activityContext);
            pickupItemFactory.setOnItemClickListener(new PickupItemClickListener(this, siteItemFactory));
            adapter.addItemFactory(pickupItemFactory);

            // The load-more row appears only when the first page was full: lastCount 10 equals
            // pageSize 10 and enables it, while 7 does not.
            if (lastCount == pageSize) {
                LoadMoreItemFactory loadMoreItemFactory = new LoadMoreItemFactory(this);
                adapter.enableLoadMore(loadMoreItemFactory);
            }

            recyclerView.setAdapter(adapter);
            // A lastCount of 0 on page 0 means the list is empty, so the placeholder image is
            // shown.
            if (lastCount == 0) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        } else {
            // Later pages reuse the adapter built on page 0. notifyDataSetChanged picks up the
            // rebuilt rows.
            adapter.loadMoreFinished();
            adapter.notifyDataSetChanged();

            // A short page, for example 4 rows against a pageSize of 10, marks the end so no
            // further onLoadMore calls are requested.
            if (lastCount < pageSize) {
                adapter.loadMoreEnd();
            }
        }
    }

    private void exitPage() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * Runs once the views are bound. It creates the row lists before the first refresh so that
     * showList never sees null lists.
     */
    @AfterViews
    void initViews() {
        activityContext = this;
        titleText.setText("历史收件");

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        pickups = new ArrayList<>();
        items = new ArrayList<>();

        MaterialHeader materialHeader = new MaterialHeader(activityContext);
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        materialHeader.setLayoutParams(lp);
        // The header gets 15 dp of top padding and 10 dp of bottom padding, converted to pixels
        // for the screen density.
        materialHeader.setPadding(0, DensityUtils.dp2px(activityContext, 15), 0, DensityUtils.dp2px(activityContext, 10));
        materialHeader.setPtrFrameLayout(refreshLayout);
        refreshLayout.setLoadingMinTime(800);
        refreshLayout.setDurationToCloseHeader(800);
        refreshLayout.setHeaderView(materialHeader);
        refreshLayout.addPtrUIHandler(materialHeader);
        refreshLayout.setPinContent(true);
        // This second call replaces the earlier 800 value, so the minimum loading time in effect
        // is 1000 ms.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new PickupHistoryPtrHandler(this));

        searchEdit.setOnEditorActionListener(new PickupHistorySearchListener(this));
        // Both the editor action and text changes in the search box are routed to their own
        // listeners, which receive this activity.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // The first load is triggered through the same delayed path as later reloads.
        refresh();
    }

    @Click({R.id.leftBackLayout, R.id.clearButton})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.leftBackLayout:
                exitPage();
                break;
            case R.id.clearButton:
                // Clearing the text does not request data here; any reload depends on the text
                // watcher.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back event of a press is handled. Key repeats and other keys fall
            // through to the parent.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                exitPage();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads the list whatever the result code was.
        if (requestCode == 2) {
            refresh();
        }
    }

    @Override
    public void onLoadMore(AssemblyAdapter adapter) {
        // Advances the page before requesting, so the request and the later showList both see the
        // new page number.
        page++;
        loadPickups();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Schedules PickupHistoryAutoRefresher on refreshLayout 100 ms later instead of loading
     * immediately.
     */
    public void refresh() {
        refreshLayout.postDelayed(new PickupHistoryAutoRefresher(this), 100);
    }
}
