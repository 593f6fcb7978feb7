/*
 * Shows one parcel in a locker: site, box, receiver mobile, box password, courier, waybill number,
 * arrival time, status and agent state. scheduleLoad posts PickupLockerAutoRefresher, and the
 * pull-to-refresh handler is installed in initViews. loadPickup fetches the parcel whose id came
 * in the "id" extra, and PickupLockerDetailCallback receives the response. bindPickup fills the
 * views from the pickup field and sets agentRole, which handleClick then uses to choose the agent
 * action. A pending parcel also gets a QR code and maximum screen brightness. Returning from the
 * agent picker with result 1, or confirming an agent cancellation, leads back to loading the
 * parcel again.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Agent;
import com.raldelin.youxiaoer.bean.Express;
import com.raldelin.youxiaoer.bean.Locker;
import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.DateUtils;
import com.raldelin.youxiaoer.utils.DensityUtils;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.QRHelper;
import com.raldelin.youxiaoer.utils.TextViewUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pickup_locker_detail)
public class PickupLockerDetailActivity extends BaseActivity {

    @ViewById
    RelativeLayout pendingLayout;

    @ViewById
    RelativeLayout finishedLayout;

    @ViewById
    TextView titleText;
    @ViewById
    TextView siteName;
    @ViewById
    TextView sitePhone;
    @ViewById
    TextView siteAddress;
    @ViewById
    TextView lockerText;
    @ViewById
    TextView mobileText;
    @ViewById
    TextView passwordText; //开箱码

    @ViewById
    TextView expressName;
    @ViewById
    TextView expressPhone;
    @ViewById
    TextView packageNo; //运单号
    @ViewById
    TextView inboxTime; //入库时间

    @ViewById
    TextView agentButton;
    @ViewById
    TextView statusText;
    @ViewById
    TextView statusTime;

    @ViewById
    ImageView agentIcon;
    @ViewById
    ImageView statusIcon;
    @ViewById
    ImageView qrImage;
    @ViewById
    ImageView statusImage;

    @ViewById
    RelativeLayout agentLayout;
    @ViewById
    PtrFrameLayout refreshLayout;
    @ViewById
    ScrollView scrollView;

    /**
     * Filled in outside this class before bindPickup or cancelAgent run, both of which read it.
     */
    Pickup pickup;

    private int agentRole = 0; //0 无代领，1 代领人， 2 取件人

    /**
     * Maps a 0 to 255 value onto the window's 0.0 to 1.0 brightness; 255 gives 1.0f, and 128 gives
     * about 0.5f.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = brightness / 255.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    final void scheduleLoad() {
        refreshLayout.postDelayed(new PickupLockerAutoRefresher(this), 100);
    }

    /**
     * Any exception stops binding at that point: it is printed and views later in the method keep
     * their previous content.
     */
    final void bindPickup() {
        try {
            Site site = pickup.getSite();
            // The site block is skipped when the site or its id is null, so the site views keep
            // their earlier text.
            if (site != null && site.getId() != null) {
                String title = site.getTitle();
                siteName.setText(title);

                String tel = site.getTelephone();
                if (!TextUtils.isEmpty(tel)) {
                    sitePhone.setText(tel);
                } else {
                    sitePhone.setText("");
                }

                siteAddress.setText(site.getAddress());
            }

            StringBuilder sb = new StringBuilder();
            if (pickup.getLocker() != null && pickup.getBoxNO() != null) {
                Locker locker = pickup.getLocker();
                // A box number such as "3-12" splits into two parts, each appended with its own
                // suffix after the locker name. Any other number of parts shows only the locker
                // name.
                String[] addressArray = pickup.getBoxNO().split("-");
                sb.append(locker.getName());
                if (addressArray != null && addressArray.length == 2) {
                    sb.append(addressArray[0] + "柜");
                    sb.append(addressArray[1] + "箱");
                }
                lockerText.setText(sb.toString());
            }

            mobileText.setText("手机号：" + pickup.getReceiverMobile());

            String passwordPrompt = "开箱码：" + pickup.getPassword();
            // The range 0 to 4 covers the four-character label in front of the password.
            TextViewUtils.setTopicColor(activityContext, passwordPrompt, passwordText, 0, 4, R.color.colorGray);

            Agent agent = pickup.getAgent();
            if (agent != null && agent.getUser() != null) {
                agentIcon.setVisibility(View.VISIBLE);
                User user = agent.getUser();

                User me = UserStore.getUser(activityContext);
                // When the current user is the agent, the password line set just above is replaced
                // by a scan prompt and agentRole becomes 1; any other agent user gives role 2.
                if (me.getId().equals(user.getId())) {
                    agentIcon.setImageResource(R.mipmap.ic_agent_mine);
                    agentRole = 1;
                    passwordText.setText("请扫码领取");
                } else {
                    agentIcon.setImageResource(R.mipmap.ic_agent_other);
                    agentRole = 2;
                }
            } else {
                agentIcon.setVisibility(View.GONE);
                agentRole = 0;
            }

            Express express = pickup.getExpress();
            if (express != null && express.getId() != null) {
                expressName.setText("：" + express.getTitle());

                String tel = express.getTelephone();
                if (!TextUtils.isEmpty(tel)) {
                    expressPhone.setText(tel);
                } else {
                    expressPhone.setText("");
                }
            } else {
                expressName.setText("：未知");
            }

            packageNo.setText("：" + pickup.getPackageNO());
            inboxTime.setText("：" + DateUtils.getYMDT(pickup.getInboxTime()));

            // Status 1 is the only pending state and the only one that shows the QR code; statuses
            // 2, 3 and 4 use the finished layout with their own stamp and time. Other values leave
            // the status views unchanged.
            switch (pickup.getStatus()) {
                case 1:
                    statusIcon.setImageResource(R.mipmap.ic_status_pending);
                    pendingLayout.setVisibility(View.VISIBLE);
                    finishedLayout.setVisibility(View.GONE);

                    showQrCode();
                    break;
                case 2:
                    statusIcon.setImageResource(R.mipmap.ic_status_picked);
                    pendingLayout.setVisibility(View.GONE);
                    finishedLayout.setVisibility(View.VISIBLE);

                    statusText.setText("已收件");
                    statusImage.setImageResource(R.mipmap.ic_stamp_extracted);
                    statusTime.setText("已于" + DateUtils.getYMDT(pickup.getCustomerGetTime()) + "取件");
                    break;
                case 3:
                    statusIcon.setImageResource(R.mipmap.ic_status_returned);
                    pendingLayout.setVisibility(View.GONE);
                    finishedLayout.setVisibility(View.VISIBLE);

                    statusText.setText("已退回");
                    statusImage.setImageResource(R.mipmap.ic_stamp_returned);
                    statusTime.setText("已于" + DateUtils.getYMDT(pickup.getGeterTime()) + "退回");
                    break;
                case 4:
                    statusIcon.setImageResource(R.mipmap.ic_status_detained);
                    pendingLayout.setVisibility(View.GONE);
                    finishedLayout.setVisibility(View.VISIBLE);

                    statusText.setText("滞留件");
                    statusImage.setImageResource(R.mipmap.ic_stamp_returned);
                    statusTime.setText("");
                    break;
            }

            // The agent button appears only for a pending parcel: role 0 offers to appoint an
            // agent and role 2 offers to cancel one. When the user is the agent (role 1), the
            // button is hidden.
            if (agentRole == 0 && pickup.getStatus() == 1) {
                agentLayout.setVisibility(View.VISIBLE);
                agentButton.setBackgroundResource(R.color.colorOrange);
                agentButton.setText("他人代领");
            } else if (agentRole == 2 && pickup.getStatus() == 1) {
                agentLayout.setVisibility(View.VISIBLE);
                agentButton.setBackgroundResource(R.color.colorAgentCancel);
                agentButton.setText("取消代领");
            } else {
                agentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the screen to full brightness before drawing, and nothing in this class lowers it
     * again.
     */
    private void showQrCode() {
        try {
            setWindowBrightness(255); //二维码显示时调节屏幕亮度

            // The LinkedHashMap keeps key order, so the QR code's JSON always lists type, mobile
            // and password, then agent when present.
            LinkedHashMap<String, String> jsonMap = new LinkedHashMap<>();
            jsonMap.put("type", "QJ");
            jsonMap.put("mobile", pickup.getReceiverMobile());
            jsonMap.put("password", pickup.getPassword());

            Agent agent = pickup.getAgent();
            if (agent != null && agent.getUser() != null) {
                User user = agent.getUser();
                User me = UserStore.getUser(activityContext);
                // The agent field carries the agent's own mobile and is added only when the viewer
                // is that agent.
                if (me.getId().equals(user.getId())) {
                    jsonMap.put("agent", user.getMobile());
                }
            }
            // The bitmap is 230 dp square, converted to pixels. A null result leaves the previous
            // image in place, and a WriterException is only printed.
            Bitmap qrCode = QRHelper.createQRCode(JSON.toJSONString(jsonMap), DensityUtils.dp2px(activityContext, 230));
            if (qrCode != null) {
                qrImage.setImageBitmap(qrCode);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    final void loadPickup() {
        requestParams = new LinkedHashMap<>();
        // The id comes from the "id" intent extra; a missing extra sends a null id.
        String id = getIntent().getStringExtra("id");
        requestParams.put("id", id);
        HttpUtils.get("http://203.0.113.1:3000/parcel/getParcel.json?", requestParams, new PickupLockerDetailCallback(this, activityContext));
    }

    final void cancelAgent() {
        requestParams = new LinkedHashMap<>();
        // Uses the id of the pickup already loaded, so this must not run before bindPickup's data
        // is in place.
        requestParams.put("id", pickup.getId());
        HttpUtils.post("http://203.0.113.1:3000/parcel/destroyAgent.json", requestParams, new PickupLockerCancelAgentCallback(this, activityContext));
    }

    private void confirmCancelAgent() {
        // The dialog can be closed only by its buttons. OK hands the decision to
        // PickupLockerCancelAgentConfirmListener, and Cancel just closes it.
        new AlertDialog.Builder(activityContext)
                .setPositiveButton(R.string.dialog_ok, new PickupLockerCancelAgentConfirmListener(this))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setCancelable(false)
                .setMessage("确定要取消他人代领吗").show();
    }

    private void closePage() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @AfterViews
    void initViews() {
        activityContext = this;
        titleText.setText("快递详情");
        MaterialHeader materialHeader = new MaterialHeader(activityContext);
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        materialHeader.setLayoutParams(lp);
        materialHeader.setPadding(0, DensityUtils.dp2px(activityContext, 15), 0, DensityUtils.dp2px(activityContext, 10));
        materialHeader.setPtrFrameLayout(refreshLayout);
        refreshLayout.setLoadingMinTime(800);
        refreshLayout.setDurationToCloseHeader(800);
        refreshLayout.setHeaderView(materialHeader);
        refreshLayout.addPtrUIHandler(materialHeader);
        refreshLayout.setPinContent(true);
        refreshLayout.setLoadingMinTime(1000);

        refreshLayout.setPtrHandler(new PickupLockerDetailPtrHandler(this));

        // The first load goes through the same 100 ms delayed path as later reloads.
        scheduleLoad();
    }

    @Click({R.id.btn_back, R.id.site_phone_text, R.id.site_disclose_tip, R.id.express_phone_text,
            R.id.layout_agent})
    void handleClick(View view) {
        try {
            Intent intent;
            String phone;

            switch (view.getId()) {
                case R.id.btn_back:
                    closePage();
                    break;
                case R.id.site_phone_text:
                    // The dial intent uses the displayed text, so an empty phone (set when the
                    // site has none) makes this tap do nothing.
                    phone = sitePhone.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                    break;
                case R.id.express_phone_text:
                    phone = expressPhone.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                    break;
                case R.id.site_disclose_tip:
                    Site site = pickup.getSite();
                    // The map opens only for a site with a spot, and the Site object itself is
                    // passed as the "site" extra.
                    if (site.getSpot() != null) {
                        Intent mapIntent = new Intent(activityContext, MapActivity_.class);
                        mapIntent.putExtra("type", "站点地图");
                        mapIntent.putExtra("site", site);
                        startActivity(mapIntent);
                    }
                    break;
                case R.id.layout_agent:
                    // Role 0 opens the agent picker with request code 1, and role 2 asks for
                    // cancellation. Role 1 has no action because the button is hidden.
                    if (agentRole == 0) {
                        Intent agentIntent = new Intent(activityContext, PickupAgentSelActivity.class);
                        agentIntent.putExtra("id", pickup.getId());
                        startActivityForResult(agentIntent, 1);
                    } else if (agentRole == 2) {
                        confirmCancelAgent();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 reloads, which is how the agent picker reports a
        // change.
        if (requestCode == 1 && resultCode == 1) {
            scheduleLoad();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The first back press closes the page through closePage, which also hides the
            // keyboard; repeats and other keys go to the parent.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                closePage();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }
}
