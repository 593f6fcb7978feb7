/*
 * Lets the user put together a delivery order from a sender and a receiver. The sender is
 * prefilled from UserStore's recent sender, and either party can be picked from
 * AddressListActivity_ through startActivityForResult. Picked addresses come back in
 * onActivityResult, which stores them in sender or receiver, copies their fields into the inputs
 * and marks that party's icon as checked. submitOrder needs both parties to be set. It then posts
 * the sender fields as typed, together with the receiver's stored fields and each side's resolved
 * area id. initViews writes into the views, so it must run only after they are bound.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Address;
import com.raldelin.youxiaoer.bean.Area;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_send_add)
public class SendAddActivity extends BaseActivity {

    @ViewById TextView titleView;
    @ViewById EditText senderNameInput;
    @ViewById EditText senderMobileInput;
    @ViewById EditText senderAreaInput;
    @ViewById EditText senderAddressInput;
    @ViewById EditText receiverNameInput;
    @ViewById EditText receiverMobileInput;
    @ViewById EditText receiverAreaInput;
    @ViewById EditText receiverAddressInput;
    @ViewById ImageView senderImage;
    @ViewById ImageView receiverImage;

    /**
     * Non-null once the sender is known. It is either built from the recent sender in initViews,
     * with no id and no Area objects, or returned by the picker. submitOrder refuses to post while
     * it is null.
     */
    Address sender;
    /**
     * Set only by a picker result with request code 1. The receiver inputs show its values, but
     * submitOrder never reads them back.
     */
    private Address receiver;
    /**
     * The recent sender loaded in initViews. It supplies the sender area id when sender has no id.
     */
    User currentUser;

    /**
     * The sender values are read from the inputs, so edits made after prefilling or picking are
     * sent. The receiver values come from the stored Address instead.
     */
    private void submitOrder() {
        String senderName = senderNameInput.getText().toString();
        String senderMobile = senderMobileInput.getText().toString();
        String senderArea = senderAreaInput.getText().toString();
        String senderAddress = senderAddressInput.getText().toString();

        // The sender is checked first, so when both parties are missing only the sender message
        // goes to T.showShort. Nothing is posted in either case.
        if (sender == null) T.showShort(activityContext, "寄件人信息不完整");
        else if (receiver == null) T.showShort(activityContext, "收件人信息不完整");
        else {
            // A new LinkedHashMap for each submit keeps the parameters in insertion order and
            // carries nothing over from earlier requests.
            requestParams = new LinkedHashMap<>();
            requestParams.put("senderName", senderName);
            requestParams.put("senderMobile", senderMobile);
            requestParams.put("senderAddress", senderAddress);
            // A null id marks the sender built in initViews, which has no Area objects, so the
            // area id comes from currentUser instead.
            if (sender.getId() == null)
                requestParams.put("senderAreaId", currentUser.getAreaId());
            else {
                // The most specific area is used: the district id when present, otherwise the city
                // id. This requires a picked sender to have a city.
                if (sender.getDistrict() != null)
                    requestParams.put("senderAreaId", sender.getDistrict().getId());
                else
                    requestParams.put("senderAreaId", sender.getCity().getId());
            }
            requestParams.put("receiverName", receiver.getTouch());
            requestParams.put("receiverMobile", receiver.getMobile());
            requestParams.put("receiverAddress", receiver.getAddress());
            // Same rule as for the sender: the district id, else the city id.
            if (receiver.getDistrict() != null)
                requestParams.put("receiverAreaId", receiver.getDistrict().getId());
            else
                requestParams.put("receiverAreaId", receiver.getCity().getId());
            // The callback also receives the typed sender values, including the area text, which
            // is not posted.
            HttpUtils.post("http://203.0.113.10:3000/deliveryOrder/create.json", requestParams,
                    new SendAddCallback(this, activityContext,
                            senderName, senderMobile, senderArea, senderAddress));
        }
    }

    /**
     * Hides the soft keyboard before finishing, so it goes away together with the screen.
     */
    private void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Consumes only the first back press and ignores auto-repeats. It goes through
            // closeActivity so the keyboard is hidden as well.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                closeActivity();
                return true;
            }
        } catch (Exception e) { e.printStackTrace(); }
        return super.onKeyDown(keyCode, event);
    }

    @AfterViews void initViews() {
        activityContext = SendAddActivity.this;
        titleView.setText("添加寄件");
        currentUser = UserStore.getRecentSender(activityContext);
        // Prefills only when a recent sender exists and has a non-empty title. Otherwise sender
        // stays null and has to be picked.
        if (!(currentUser == null || TextUtils.isEmpty(currentUser.getTitle()))) {
            senderNameInput.setText(currentUser.getTitle());
            senderMobileInput.setText(currentUser.getMobile());
            senderAreaInput.setText(currentUser.getAreaText());
            senderAddressInput.setText(currentUser.getAddress());
            sender = new Address();
            sender.setTouch(currentUser.getTitle());
            sender.setMobile(currentUser.getMobile());
            sender.setAddress(currentUser.getAddress());
            senderImage.setImageResource(R.mipmap.ic_address_checked);
        }
    }

    @Click({R.id.closeView,
            R.id.senderAreaInput,
            R.id.submitOrderButton,
            R.id.senderImage,
            R.id.receiverImage
    }) void handleClick(View view) {
        switch (view.getId()) {
            case R.id.closeView: closeActivity(); break;
            case R.id.senderAreaInput: break;
            case R.id.submitOrderButton: submitOrder(); break;
            // Request codes 0 and 1 tell onActivityResult which party the picked address belongs
            // to.
            case R.id.senderImage:
                Intent senderIntent = new Intent(activityContext, AddressListActivity_.class);
                senderIntent.putExtra("isFromSelect", true);
                startActivityForResult(senderIntent, 0);
                break;
            case R.id.receiverImage:
                Intent receiverIntene = new Intent(activityContext, AddressListActivity_.class);
                receiverIntene.putExtra("isFromSelect", true);
                startActivityForResult(receiverIntene, 1);
                break;
        }
    }

    /**
     * Cancelled results are ignored. On RESULT_OK, data must hold a Serializable Address under the
     * key "address".
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Address address = (Address) data.getSerializableExtra("address");
            sender = address;
            senderNameInput.setText(sender.getTouch());
            senderMobileInput.setText(sender.getMobile());
            senderAddressInput.setText(sender.getAddress());
            Area province = address.getProvince();
            Area city = address.getCity();
            Area district = address.getDistrict();
            // The area text is built only when both province and city exist. It is province plus
            // city, cut to the province alone when the two names match, with the district
            // appended. Example: P, Q, R gives "PQR"; P, P, R gives "PR".
            if (!(province == null || city == null)) {
                String name = province.getName() + city.getName();
                if (province.getName().equals(city.getName())) name = province.getName();
                if (district != null) { name = name + district.getName(); }
                senderAreaInput.setText(name);
            }
            senderImage.setImageResource(R.mipmap.ic_address_checked);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Address address = (Address) data.getSerializableExtra("address");
            receiver = address;
            receiverNameInput.setText(receiver.getTouch());
            receiverMobileInput.setText(receiver.getMobile());
            receiverAddressInput.setText(receiver.getAddress());
            Area province = address.getProvince();
            Area city = address.getCity();
            Area district = address.getDistrict();
            // Same area text rule as for the sender.
            if (!(province == null || city == null)) {
                String name = province.getName() + city.getName();
                if (province.getName().equals(city.getName())) name = province.getName();
                if (district != null) { name = name + district.getName(); }
                receiverAreaInput.setText(name);
            }
            receiverImage.setImageResource(R.mipmap.ic_address_checked);
        }
    }

}
