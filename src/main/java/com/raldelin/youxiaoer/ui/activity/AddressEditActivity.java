/*
 * Lets the user add a new address, or edit one passed in the launching intent under the "address"
 * extra, and sends it to the server. onCreate binds the form views and calls initViews. initViews
 * fills the form, builds a dialog holding province, city and district spinners, and starts loading
 * provinces. The spinner listeners and the callbacks are each given this activity, and the area
 * lists, spinners and chosen province, city and district live in its fields. Saving sends a create
 * when address is null and an update otherwise. A contact button can fill the phone field from a
 * picked contact.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Address;
import com.raldelin.youxiaoer.bean.Area;
import com.raldelin.youxiaoer.ui.adapter.AreaAdapter;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.util.LinkedHashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Fields are package-private, so other classes in this package can read and change them directly.
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton;
    TextView titleView;
    ImageView contactButton;
    EditText nameEdit;
    EditText phoneEdit;
    EditText areaEdit;
    EditText addressEdit;
    RelativeLayout areaLayout;
    /**
     * Null in add mode; otherwise the record being edited, whose id goes into update requests.
     */
    Address address;
    List<Area> provinces;
    List<Area> cities;
    List<Area> districts;
    /**
     * The current area choice. A city must be set before saving, and a district, when set, is what
     * gets sent as areaId.
     */
    Area province;
    Area city;
    Area district;
    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner  districtSpinner;
    AreaAdapter cityAdapter;
    AreaAdapter districtAdapter;
    private View pickerView;
    private Dialog dialog;
    int districtLoadState = 0;

    /**
     * Non-cancelable rationale dialog: OK proceeds with the pending permission request and the
     * deny button cancels it, so the user has to pick one of the two.
     */
    private void showPermissionDialog(int reason, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_deny, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(reason)
                .show();
    }

    /**
     * Replaces the shared requestParams with a single id entry and hands areaType, together with
     * this activity, to AreaCallback for the result.
     */
    void loadChildAreas(String parentId, final String areaType) {
        requestParams = new LinkedHashMap<>();
        requestParams.put("id", parentId);
        HttpUtils.get("http://203.0.113.10:3000/area/getChildren.json?", requestParams, new AreaCallback(this, activityContext, areaType));
    }

    /**
     * Wraps pickerView in a non-cancelable dialog, so it closes only through the confirm or
     * restore listeners; pickerView must already be inflated, which initViews does first.
     */
    private void createDialog() {
        dialog = new AlertDialog.Builder(activityContext)
                .setView(pickerView)
                .setCancelable(false)
                .setPositiveButton(R.string.enter, new AddressConfirmListener(this))
                .setNegativeButton(R.string.restore, new AddressRestoreListener(this))
                .create();
    }

    /**
     * Requests the top-level area list with an empty parameter map; AddressAreasCallback is given
     * this activity to act on the result.
     */
    private void loadProvinces() {
        requestParams = new LinkedHashMap<>();
        HttpUtils.get("http://203.0.113.10:3000/area/getProvinces.json", requestParams, new AddressAreasCallback(this, activityContext));
    }

    /**
     * Validates the form, then sends an update keyed by the edited address id. All four text
     * fields must be non-blank after trimming and a city must be chosen; otherwise only a short
     * toast is shown and nothing is sent.
     */
    private void updateAddress() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String area = areaEdit.getText().toString();
        String addr = addressEdit.getText().toString();
        if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(area.trim()) ||
                TextUtils.isEmpty(addr.trim()) || city == null) {
            T.showShort(activityContext, "信息不完整");
        } else {
            requestParams = new LinkedHashMap<>();
            requestParams.put("id", address.getId());
            requestParams.put("touch", name);
            requestParams.put("mobile", phone);
            requestParams.put("address", addr);
            // Sends the most specific level chosen: the district id when a district is picked,
            // otherwise the city id, which the check above guarantees is non-null.
            if (district != null) {
                requestParams.put("areaId", district.getId());
            } else {
                requestParams.put("areaId", city.getId());
            }

            HttpUtils.put("http://203.0.113.10:3000/user/updateAbode.json", requestParams, new EditAddressCallback(this, activityContext));
        }
    }

    /**
     * Same validation and areaId choice as updateAddress, but no id is sent and the request is a
     * POST to the create endpoint.
     */
    private void createAddress() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String area = areaEdit.getText().toString();
        String addr = addressEdit.getText().toString();
        if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(area.trim()) ||
                TextUtils.isEmpty(addr.trim()) || city == null) {
            T.showShort(activityContext, "信息不完整");
        } else {
            requestParams = new LinkedHashMap<>();
            requestParams.put("touch", name);
            requestParams.put("mobile", phone);
            requestParams.put("address", addr);

            if (district != null) {
                requestParams.put("areaId", district.getId());
            } else {
                requestParams.put("areaId", city.getId());
            }
            HttpUtils.post("http://203.0.113.10:3000/user/createAbode.json", requestParams, new AddAddressCallback(this, activityContext));
        }
    }

    /**
     * Hides the soft keyboard, then finishes; both the back button and the back key come through
     * here.
     */
    final void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * The address extra decides add or edit mode, and edit mode prefills the form. Click listeners
     * are wired next, then the picker is inflated and the dialog built. createDialog must come
     * after the inflation because it wraps pickerView.
     */
    void initViews() {
        activityContext = this;
        address = (Address) getIntent().getSerializableExtra("address");
        if (address == null) {
            titleView.setText("添加地址");
        } else {
            titleView.setText("修改地址");

            //初始化用户名手机号
            nameEdit.setText(address.getTouch());
            phoneEdit.setText(address.getMobile());

            province = address.getProvince();
            city = address.getCity();
            district = address.getDistrict();

            // The area text is the province name followed by the city name, with the province left
            // out when the two names match. For example, province "A", city "A" and district "D"
            // show "AD", while "A", "B", "D" show "ABD".
            if (province != null && city != null) {
                String areaName = province.getName() + city.getName();
                if (province.getName().equals(city.getName())) {
                    areaName = province.getName();
                }
                if (district != null) {
                    areaName += district.getName();
                }
                areaEdit.setText(areaName);
            }

            addressEdit.setText(address.getAddress());
        }
        backButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        areaEdit.setOnClickListener(this);

        // Inflated once with no parent and reused by the single dialog built below.
        pickerView = LayoutInflater.from(activityContext).inflate(R.layout.dialog_address_picker, null);
        provinceSpinner = (Spinner) pickerView.findViewById(R.id.dialog_address_picker_province);
        citySpinner = (Spinner) pickerView.findViewById(R.id.dialog_address_picker_city);
        districtSpinner = (Spinner) pickerView.findViewById(R.id.dialog_address_picker_district);
        provinceSpinner.setOnItemSelectedListener(new AddressProvinceSelectedListener(this));
        citySpinner.setOnItemSelectedListener(new AddressCitySelectedListener(this));
        districtSpinner.setOnItemSelectedListener(new AddressDistrictSelectedListener(this));

        createDialog();
        loadProvinces();
    }

    /**
     * Shows the contacts rationale text through the shared permission dialog.
     */
    void showContactsRationale(final PermissionRequest request) {
        showPermissionDialog(R.string.permission_contacts_rationale, request);
    }

    /**
     * Launches the system contact picker with request code 1, which onActivityResult matches.
     */
    void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Shows a toast, then opens this package's system app-details settings page; a failure to
     * start it is only printed.
     */
    void openAppSettings() {
        T.showShort(this, R.string.permission_contacts_neverAsk);

        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request code 1 with non-null data. It reads the picked contact's _id, queries
     * the phone rows whose contact id equals it, and keeps only the ASCII digits of the first
     * number, so "+1 (555) 010-2" becomes "15550102". Any exception is printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            try {
                ContentResolver cr = getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = this.getContentResolver().query(contactData, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    if (phone.moveToFirst()) {
                        String contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                        String finalPhone = "";
                        for (int i = 0; i < contactPhone.length(); i++) {
                            if (contactPhone.charAt(i) >= '0' && contactPhone.charAt(i) <= '9') {
                                finalPhone += contactPhone.charAt(i);
                            }
                        }
                        phoneEdit.setText(finalPhone);
                    }
                    phone.close();
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches by view id. Back closes the screen, and the contact button goes through
     * ContactsPermissions. Tapping the area field opens the picker dialog. The area layout saves,
     * creating when address is null and updating otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_address_return:
                closeActivity();
                break;
            case R.id.item_address_edit_contact_button:
                ContactsPermissions.checkContactsPermission(this);
                break;
            case R.id.item_address_edit_area:
                dialog.show();
                break;
            case R.id.item_address_edit_area_layout:
                if (address == null) {
                    createAddress();
                } else {
                    updateAddress();
                }
                break;
        }
    }

    /**
     * Views are looked up after setContentView and before initViews, which uses all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);

        backButton = (ImageView) findViewById(R.id.item_address_return);
        titleView = (TextView) findViewById(R.id.item_address_title);
        contactButton = (ImageView) findViewById(R.id.item_address_edit_contact_button);
        nameEdit = (EditText) findViewById(R.id.item_address_edit_name);
        phoneEdit = (EditText) findViewById(R.id.item_address_edit_phone);
        areaEdit = (EditText) findViewById(R.id.item_address_edit_area);
        addressEdit = (EditText) findViewById(R.id.item_address_edit_address);
        areaLayout = (RelativeLayout) findViewById(R.id.item_address_edit_area_layout);
        initViews();
    }

    /**
     * Only the first back-key event (repeat count 0) closes through closeActivity and is consumed;
     * held repeats and other keys get the default handling.
     */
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

    /**
     * Runs the default handling, then forwards the request code and results to
     * ContactsPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactsPermissions.onContactsPermissionResult(this, requestCode, grantResults);
    }
}
