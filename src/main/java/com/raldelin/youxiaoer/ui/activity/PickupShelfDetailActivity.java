/*
 * Shows one shelf pickup parcel: its site, courier, package number, pickup code, status and who
 * collects it. The screen offers pull-to-refresh and actions to dial, open the site map, choose or
 * cancel a collecting agent, and sign for the parcel. initViews sets up the refresh header and
 * schedules a refresh; loadPickup requests the parcel by the intent's id extra. renderPickup fills
 * the views from the pickup field and derives agentState, which both the agent row and the agent
 * button's click handler read. cancelAgent and signIn are reached only through confirmation
 * dialogs, and coming back from agent selection with result 1 triggers another refresh.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Agent;
import com.raldelin.youxiaoer.bean.Express;
import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.DateUtils;
import com.raldelin.youxiaoer.utils.DensityUtils;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.QRHelper;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pickup_shelf_detail)
public class PickupShelfDetailActivity extends BaseActivity {
    /**
     * The parcel on screen. This class never assigns it, so it must be set before renderPickup,
     * cancelAgent, signIn or the map and agent clicks use it.
     */
    Pickup pickup;
    /**
     * 0 means the parcel has no agent user, 1 means the agent is the logged-in user, and 2 means
     * another user. Only renderPickup sets it; renderPickup and the agent button click read it.
     */
    private int agentState = 0;

    @ViewById
    ScrollView scrollContainer;
    /**
     * codeLayout is shown for statuses 1 and 4, and doneLayout for statuses 2 and 3.
     */
    @ViewById
    RelativeLayout codeLayout, doneLayout;// 待取件, 完成层
    @ViewById
    TextView titleText;
    @ViewById
    TextView siteNameText, sitePhoneText, siteAddressText;
    @ViewById
    TextView shelfNoText, receiverMobileText, expressNameText, expressPhoneText;
    @ViewById
    TextView packageNoText, inboxTimeText;
    @ViewById
    TextView barcodeContainer, statusText, statusDetailText;
    @ViewById
    Button agentButton, signButton;
    @ViewById
    ImageView agentIcon, statusIcon, barcodeView, doneIcon;
    @ViewById
    RelativeLayout agentLayout;
    @ViewById
    PtrFrameLayout refreshLayout;

    // 设置屏幕亮度
    private void setScreenBrightness(final int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps the 0–255 input to the window's 0–1 brightness scale; for example, 100 gives 100 /
        // 255.0 ≈ 0.39. The setting applies to this window only.
        float fValue = brightness / 255.0f;
        lp.screenBrightness = fValue;
        window.setAttributes(lp);
    }
    private void showBarcode(String code){
        try {
            //设置屏幕亮度、生成条形码
            setScreenBrightness(100);
            // The bitmap is as wide as barcodeContainer's measured width and 100 dp tall. A null
            // result leaves the previous image in place, and a WriterException is printed and
            // ignored.
            Bitmap qrCode = QRHelper.createCode128(code,
                    DensityUtils.getViewMeasuredWidth(barcodeContainer),
                    DensityUtils.dp2px(activityContext, 100));
            if (qrCode != null) {
                barcodeView.setImageBitmap(qrCode);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    void initViews() {
        // activityContext, which is inherited, must be set first, because the header, the dp
        // conversions, and the later requests and dialogs all use it.
        activityContext = this;
        titleText.setText("快递详情");

        // 下拉刷新相关
        final MaterialHeader header = new MaterialHeader(activityContext);
        final PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        header.setPadding(0, DensityUtils.dp2px(activityContext, 15), 0, DensityUtils.dp2px(activityContext, 10));
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.setLoadingMinTime(800);
        refreshLayout.setDurationToCloseHeader(800);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // Pinning the content keeps the scroll view in place while the header is pulled down.
        refreshLayout.setPinContent(true);
        // This second call replaces the 800 ms minimum set above, so the loading state lasts at
        // least 1000 ms.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new PickupShelfDetailPtrHandler(this));
        // A refresh is scheduled as soon as the views are set up.
        startRefresh();
    }
    final void startRefresh(){
        // Posting through refreshLayout runs PickupShelfRefresher on the main thread 100 ms later.
        // The same call is reused after agent selection returns.
        refreshLayout.postDelayed(new PickupShelfRefresher(this), 100);
    }
    // 加载包裹详情
    final void loadPickup() {
        requestParams = new LinkedHashMap<String, String>();
        // If the intent carries no id extra, the map holds a null value under "id".
        String id = getIntent().getStringExtra("id");
        requestParams.put("id", id);
        HttpUtils.get("http://203.0.113.10:3000/parcel/getParcel.json?", requestParams, new PickupShelfDetailCallback(this, activityContext));
    }

    /**
     * Everything sits in one try block. The first exception, for example from a null pickup or a
     * missing stored user, stops rendering at that point; it is printed, and the remaining views
     * keep their previous content.
     */
    final void renderPickup() {
        try {
            // 站点信息
            Site site = pickup.getSite();
            // The site views change only when both the site and its id are present; otherwise they
            // keep their earlier text. A missing phone is set to empty text, so the dial click
            // then does nothing.
            if (site != null && site.getId() != null) {
                String siteName = site.getTitle();
                siteNameText.setText(siteName);
                String sitePhone = site.getTelephone();
                if (!TextUtils.isEmpty(sitePhone)) {
                    sitePhoneText.setText(sitePhone);
                } else {
                    sitePhoneText.setText("");
                }
                String siteAddress = site.getAddress();
                siteAddressText.setText(siteAddress);
            }

            //提货码、手机号
            shelfNoText.setText("提货码：" + pickup.getShelfNO());
            receiverMobileText.setText("手机号：" + pickup.getReceiverMobile());

            //设置代领图标
            Agent agent = pickup.getAgent();
            if (agent != null && agent.getUser() != null) {
                agentIcon.setVisibility(View.VISIBLE);
                User user = agent.getUser();
                // Compares the agent user's id with the stored user's id. A stored user must
                // exist, or this throws into the catch below.
                if(UserStore.getUser(activityContext).getId().equals(user.getId())){
                    agentIcon.setImageResource(R.drawable.ico_item_mine);
                    agentState = 1;
                }else{
                    agentIcon.setImageResource(R.drawable.ico_item_other);
                    agentState = 2;
                }
            } else {
                agentIcon.setVisibility(View.GONE);
                agentState = 0;
            }

            //快递公司
            Express express = pickup.getExpress();
            // Without a courier or its id, the name reads as unknown and the phone view is left
            // untouched.
            if (express != null && express.getId() != null) {
                expressNameText.setText("：" + express.getTitle());
                if (!TextUtils.isEmpty(express.getTelephone())) {
                    expressPhoneText.setText(express.getTelephone());
                } else {
                    expressPhoneText.setText("");
                }
            } else {
                expressNameText.setText("：未知");
            }

            //单号入箱时间
            packageNoText.setText("：" + pickup.getPackageNO());
            inboxTimeText.setText("：" + DateUtils.getYMDT(pickup.getInboxTime()));

            // 包裹状态
            switch (pickup.getStatus()) {
                case 1:// 待取
                    statusIcon.setImageResource(R.drawable.badge_pending);
                    codeLayout.setVisibility(View.VISIBLE);
                    doneLayout.setVisibility(View.GONE);
                    showBarcode(pickup.getPackageNO());
                    break;
                case 2:// 已取
                    statusIcon.setImageResource(R.drawable.badge_finished);
                    codeLayout.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                    statusText.setText("已收件");
                    doneIcon.setImageResource(R.drawable.ico_badge_extracted);
                    // The pickup case takes its time from getCustomerGetTime, while the return
                    // case below uses getGeterTime.
                    statusDetailText.setText("已于" + DateUtils.getYMDT(pickup.getCustomerGetTime()) + "取件");
                    break;
                case 3:// 退回
                    statusIcon.setImageResource(R.drawable.badge_returned);
                    codeLayout.setVisibility(View.GONE);
                    doneLayout.setVisibility(View.VISIBLE);
                    statusText.setText("已退回");
                    doneIcon.setImageResource(R.drawable.ico_badge_returned);
                    statusDetailText.setText("已于" + DateUtils.getYMDT(pickup.getGeterTime()) + "退回");
                    break;
                case 4:
                    statusIcon.setImageResource(R.drawable.badge_temp);
                    codeLayout.setVisibility(View.VISIBLE);
                    doneLayout.setVisibility(View.GONE);
                    showBarcode(pickup.getPackageNO());
                    break;
            }

            // 代领状态
            if (agentState == 0 && pickup.getStatus() == 1) {// 他人代领
                agentLayout.setVisibility(View.VISIBLE);
                agentButton.setBackgroundResource(R.drawable.btn_go);
                agentButton.setText("他人代领");
            } else if (agentState == 2 && pickup.getStatus() == 1) {// 取消代领
                agentLayout.setVisibility(View.VISIBLE);
                agentButton.setBackgroundResource(R.drawable.btn_cancel);
                agentButton.setText("取消代领");
            } else {
                agentLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 取消代领
    final void cancelAgent(){
        requestParams = new LinkedHashMap<String, String>();
        // Sends the parcel id under "id"; PickupShelfCancelAgentCallback receives the result.
        requestParams.put("id", pickup.getId());
        HttpUtils.post("http://203.0.113.10:3000/parcel/destroyAgent.json", requestParams, new PickupShelfCancelAgentCallback(this, activityContext));
    }

    // 签收
    final void signIn(){
        requestParams = new LinkedHashMap<String, String>();
        // Uses the parcelId and siteId keys, unlike the "id" key of the other requests. The pickup
        // must have a site, or getSite().getId() throws.
        requestParams.put("parcelId", pickup.getId());
        requestParams.put("siteId", pickup.getSite().getId());
        HttpUtils.post("http://203.0.113.10:3000/parcel/parcelSignIn.json", requestParams, new PickupShelfSignInCallback(this, activityContext));
    }

    private void confirmCancelAgent(){//取消代领
        AlertDialog.Builder dialog = new AlertDialog.Builder(activityContext);
        // Confirm runs PickupShelfCancelAgentConfirmListener, and cancel only closes the dialog.
        // Because the dialog is not cancelable, back or an outside touch cannot dismiss it without
        // a choice.
        dialog.setPositiveButton(R.string.alert_btn_confirm,new PickupShelfCancelAgentConfirmListener(this));
        dialog.setNegativeButton(R.string.alert_btn_cancel, null);
        dialog.setCancelable(false);
        dialog.setMessage("确定要取消他人代领吗？");
        dialog.show();
    }

    private void confirmSignIn(){//签收
        AlertDialog.Builder dialog = new AlertDialog.Builder(activityContext);
        // Same dialog pattern as the cancel-agent one; only confirming reaches
        // PickupShelfSignInConfirmListener.
        dialog.setPositiveButton(R.string.alert_btn_confirm,new PickupShelfSignInConfirmListener(this));
        dialog.setNegativeButton(R.string.alert_btn_cancel, null);
        dialog.setCancelable(false);
        dialog.setMessage("确定要签收此包裹吗？");
        dialog.show();
    }

    private void closeActivity(){
        // Hides the soft keyboard before finishing. Both the back button and the back key come
        // through here.
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * One handler for all six clickable ids. Any exception inside a branch is printed and the
     * click is dropped.
     */
    @Click({ R.id.btn_back, R.id.site_phone_text, R.id.express_phone_text,  R.id.site_disclose_tip, R.id.agent_button, R.id.sign_button})
    void handleClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_back: {// 返回按钮
                    closeActivity();
                    break;
                }
                case R.id.site_phone_text: {// 站点电话
                    String phone = sitePhoneText.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in. The number
                        // is read straight from the view's text, so whatever the view shows is
                        // what gets dialed.
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.express_phone_text: {// 快递电话
                    String phone = expressPhoneText.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.site_disclose_tip: {// 查看站点地图
                    Site site = pickup.getSite();
                    // Opens the map only when the site has a spot. The whole Site object is passed
                    // as the "site" extra, so Site must be storable in an Intent.
                    if (site.getSpot() != null) {
                        Intent intent = new Intent(activityContext, MapActivity_.class);
                        intent.putExtra("type", "站点地图");
                        intent.putExtra("site", site);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.agent_button:
                    // State 0 starts agent selection with request code 1 and the parcel id, and
                    // state 2 asks for confirmation to cancel. State 1 does nothing here, and
                    // renderPickup hides the row in that state anyway.
                    if(agentState == 0){
                        Intent intent = new Intent(activityContext, PickupAgentSelActivity.class);
                        intent.putExtra("id", pickup.getId());
                        startActivityForResult(intent,1);
                    }else if(agentState == 2){
                        confirmCancelAgent();
                    }
                    break;
                case R.id.sign_button:
                    confirmSignIn();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1. Only the agent selection screen returning result 1 refreshes the
        // parcel; any other result leaves the screen as it is.
        if (requestCode == 1 && resultCode == 1) {// 选择代领人后返回
            startRefresh();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back press (repeat count 0) is consumed and closes the screen.
            // Held-key repeats and other keys go to super.
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0)) {
                closeActivity();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
