/*
 * Collects a mobile number to submit with a parcel id, either typed in, taken from a device
 * contact, or chosen from a paged history list whose item taps go to AgentItemClickListener.
 * onCreate inflates the layout and initViews binds the views by id, makes this activity the click
 * listener and loads the first history page. updateList builds or extends the adapter, with
 * load-more decided by page size. The contacts button and permission results are passed to
 * AgentSelPermissionHelper; pickContact starts the contact picker with request code 1, and
 * onActivityResult copies the chosen number into the input. Confirm requires a non-blank number
 * before createAgent sends it with the parcel id from the starting intent.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.ui.item.LoadMoreItemFactory;
import com.raldelin.youxiaoer.ui.item.LoadMoreListener;
import com.raldelin.youxiaoer.ui.item.UserItemFactory;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.raldelin.youxiaoer.widget.Divider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class PickupAgentSelActivity extends BaseActivity implements View.OnClickListener, LoadMoreListener {
    TextView titleView;
    ImageView backButton;
    ImageView contactsButton;
    EditText mobileInput;
    RecyclerView recyclerView;
    RelativeLayout confirmButton;

    List<User> agents;
    AssemblyAdapter adapter;
    int page = 0;
    private int pageSize = 10;
    int loadedCount = 0;

    /**
     * The dialog cannot be cancelled, so the user must choose between allow, handled by
     * PermissionProceedListener, and deny, handled by PermissionCancelListener; both get the
     * pending request.
     */
    private void showRationaleDialog(int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this).setPositiveButton(R.string.permission_allow, new PermissionProceedListener(this, request)).setNegativeButton(R.string.permission_deny, new PermissionCancelListener(this, request)).setCancelable(false).setMessage(messageResId).show();
    }

    private void loadAgentHistory() {
        // requestParams is shared with createAgent, so each request starts from a new map.
        this.requestParams = new LinkedHashMap();
        this.requestParams.put("page", page + "");
        this.requestParams.put("limit", pageSize + "");
        HttpUtils.get("http://203.0.113.1:3000/user/agentHistory.json?", this.requestParams, new AgentListCallback(this, activityContext));
    }

    private void createAgent() {
        String mobile = this.mobileInput.getText().toString();
        // The parcel id is the starting intent's "id" extra; if that extra is absent,
        // getStringExtra returns null and null goes into the map.
        String parcelId = this.getIntent().getStringExtra("id");
        this.requestParams = new LinkedHashMap();
        this.requestParams.put("id", parcelId);
        this.requestParams.put("mobile", mobile);
        HttpUtils.put("http://203.0.113.1:3000/parcel/createAgent.json?", this.requestParams, new AgentSubmitCallback(this, activityContext));
    }

    final void updateList() {
        if (this.page == 0) {
            this.adapter = new AssemblyAdapter(this.agents);
            // Item taps in the list go to AgentItemClickListener.
            UserItemFactory userItemFactory = new UserItemFactory(activityContext);
            userItemFactory.setOnItemClickListener(new AgentItemClickListener(this));
            this.adapter.addItemFactory(userItemFactory);
            // With pageSize 10, a first page of exactly 10 agents turns load-more on; 9 or fewer
            // leaves the list complete.
            if (this.loadedCount == this.pageSize) {
                this.adapter.enableLoadMore(new LoadMoreItemFactory(this));
            }

            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.loadMoreFinished();
            this.adapter.notifyDataSetChanged();
            // A later page shorter than 10 ends load-more.
            if (this.loadedCount < this.pageSize) {
                adapter.loadMoreEnd();
            }
        }
    }

    final void closeActivity() {
        // The mobile input may still hold focus when the screen closes, so the keyboard is hidden
        // before finish.
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    void initViews() {
        // activityContext must be set first: the layout managers, the divider and the history
        // request all use it.
        activityContext = this;
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back_button);
        contactsButton = (ImageView) findViewById(R.id.contacts_btn);
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        confirmButton = (RelativeLayout) findViewById(R.id.confirm_btn);
        titleView.setText("他人代领");
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activityContext));
        this.recyclerView.addItemDecoration(new Divider(this.activityContext));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activityContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        backButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        agents = new ArrayList();
        // page is still 0 here, so the reply to this first request makes updateList build a new
        // adapter.
        loadAgentHistory();
    }

    void showContactsRationale(PermissionRequest request) {
        showRationaleDialog(R.string.agent_contacts_rationale, request);
    }

    void pickContact() {
        // Request code 1 is the value onActivityResult checks to recognise the picker's reply.
        startActivityForResult(new Intent("android.intent.action.PICK", android.provider.ContactsContract.Contacts.CONTENT_URI), 1);
    }

    void openAppSettings() {
        T.showShort(this, R.string.agent_contacts_denied);
        // The app's system settings page is where the contacts permission can be granted by hand;
        // if it cannot be opened, the exception is only logged.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fill the mobile field with the first phone number of the picked contact
        if (requestCode == 1 && data != null) {
            try {
                String name = null;
                String phoneNumber = "";
                ContentResolver contentResolver = this.getContentResolver();
                Uri contactData = data.getData();
                // The picked contact's URI yields its _id, which then selects that contact's rows
                // in the phone data table.
                Cursor cursor = this.getContentResolver().query(contactData, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    name = cursor.getString(cursor.getColumnIndex("display_name"));
                    String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                    Cursor phone = contentResolver.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                    // Only the first phone row is used, and all whitespace is removed, so "12 34
                    // 56" becomes "123456".
                    if (phone.moveToFirst()) {
                        phoneNumber = phone.getString(phone.getColumnIndex("data1"));
                        mobileInput.setText(phoneNumber.replaceAll("\\s*", ""));
                    }

                    phone.close();
                    cursor.close();
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.closeActivity();
                break;
            case R.id.contacts_btn:
                AgentSelPermissionHelper.requestContactsPermission(this);
                break;
            case R.id.confirm_btn:
                // Whitespace-only input counts as empty, but createAgent sends the untrimmed text.
                if (TextUtils.isEmpty(this.mobileInput.getText().toString().trim())) {
                    T.showShort(this.activityContext, "代领人手机号不能为空");
                    return;
                }

                this.createAgent();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because its findViewById calls would
        // otherwise return null.
        this.setContentView(R.layout.activity_pickup_select_agent);
        this.initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first press is consumed, and exceptions fall through to super.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                this.closeActivity();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(AssemblyAdapter adapter) {
        // page advances before loading, so the request asks for the next page and updateList takes
        // its appending branch.
        this.page++;
        this.loadAgentHistory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives the request code and grant results after the framework's own
        // handling has run.
        AgentSelPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
