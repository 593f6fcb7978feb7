/*
 * Shows a paged list of messages in a RecyclerView under a pull-to-refresh frame, with a button
 * that marks all messages read after a confirmation dialog. initViews sets up the list and the
 * refresh header, and each onResume schedules an automatic refresh. loadMessages sends page and
 * limit to the list endpoint and passes this activity and its context to MessageListCallback.
 * updateList rebuilds the adapter when page is 0 and otherwise extends it, comparing loadedCount
 * with pageSize to decide whether load-more stays on; onLoadMore advances page and fetches again.
 * Leaving through the back button or the back key sets result 1 before finishing.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Message;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.ui.item.LoadMoreItemFactory;
import com.raldelin.youxiaoer.ui.item.LoadMoreListener;
import com.raldelin.youxiaoer.ui.item.MessageItemFactory;
import com.raldelin.youxiaoer.utils.DensityUtils;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.raldelin.youxiaoer.widget.Divider;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_message_list)
public class MessageListActivity extends BaseActivity implements LoadMoreListener {

    @ViewById
    PtrFrameLayout ptrFrame;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    Button markAllReadButton;

    @ViewById
    ImageView emptyView;

    @ViewById
    TextView titleView;

    /**
     * The adapter keeps this list, so a later page only appears if it is added to this list before
     * updateList notifies.
     */
    List<Message> messages;

    private AssemblyAdapter adapter;

    /**
     * page is zero-based and sent as is; loadedCount is compared with pageSize in updateList, so
     * it must hold the latest response's count before that call.
     */
    int page = 0;
    private int pageSize = 10;
    int loadedCount = 0;

    final void autoRefresh(){
        // The refresh is posted through the frame with a 100 ms delay instead of running inside
        // onResume itself.
        ptrFrame.postDelayed(new MessageListAutoRefresher(this), 100L);
    }

    final void loadMessages() {
        // requestParams is shared with markAllRead, so each request builds a new map rather than
        // inheriting the other's keys.
        requestParams = new LinkedHashMap();
        requestParams.put("page", page + "");
        requestParams.put("limit", pageSize + "");
        HttpUtils.get("http://203.0.113.1:3000/messages/list.json?", requestParams, new MessageListCallback(this, activityContext));
    }

    final void updateList() {
        // With pageSize 10, a first page of 10 enables the load-more item, 7 leaves it off, and 0
        // shows the empty image; on a later page, 7 calls loadMoreEnd so no further page is
        // requested.
        if (page == 0) {
            adapter = new AssemblyAdapter(messages);
            adapter.addItemFactory(new MessageItemFactory(activityContext));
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
            adapter.loadMoreFinished();
            adapter.notifyDataSetChanged();
            if (loadedCount < pageSize){
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Both the back button and the back key come through here, so the caller receives result 1
     * whenever this screen is closed that way.
     */
    private void closeWithResult() {
        setResult(1);
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    final void markAllRead() {
        User user = UserStore.getUser(activityContext);
        // With no stored user nothing is sent.
        if (user != null) {
            requestParams = new LinkedHashMap();
            requestParams.put("userId", user.getId());
            HttpUtils.post("http://203.0.113.1:3000/messages/updateUnRead.json", requestParams, new MessageReadAllCallback(this, activityContext));
        }
    }

    @AfterViews
    void initViews() {
        activityContext = this;
        titleView.setText("消息通知");
        markAllReadButton.setText("全部已读");

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new Divider(activityContext));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activityContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        messages = new ArrayList();
        MaterialHeader header = new MaterialHeader(activityContext);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dp2px(activityContext, 15.0F), 0, DensityUtils.dp2px(activityContext, 10.0F));
        header.setPtrFrameLayout(ptrFrame);
        ptrFrame.setLoadingMinTime(800);
        ptrFrame.setDurationToCloseHeader(800);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPinContent(true);
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setPtrHandler(new MessageListRefreshHandler(this));
    }

    @Click({R.id.back_button, R.id.mark_all_read})
    void onButtonClick(View v){
        switch (v.getId()){
            case R.id.back_button:
                closeWithResult();
                break;
            case R.id.mark_all_read:
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                // Only the positive button acts, through MessageListDialogClickListener; the
                // cancel button has a null listener and just closes the dialog.
                builder.setMessage("确认将全部消息置为已读吗？").setPositiveButton(R.string.dialog_ok, new MessageListDialogClickListener(this)).setNegativeButton(R.string.dialog_cancel, null).show();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back press is consumed; key repeats and other keys go on to super.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                closeWithResult();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(AssemblyAdapter adapter) {
        // page advances before the request, so loadMessages asks for the next page and updateList
        // takes its appending branch.
        page++;
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen triggers a refresh, not only the first start.
        autoRefresh();
    }
}
