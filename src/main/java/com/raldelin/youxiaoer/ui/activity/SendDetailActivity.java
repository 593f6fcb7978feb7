/*
 * Shows one delivery order and handles its payment and tracking. onResume schedules a
 * pull-to-refresh whose handler calls loadOrder, which fetches the order by the "id" intent extra
 * and passes the response to SendDetailCallback along with this activity. bindOrder fills the
 * texts from order and switches the layouts by status: barcode and pay area while pending, status
 * and tracking once paid or closed. The pay button opens a PayDialog with a PayMethodListener for
 * this activity. requestWechatPay and requestAlipayPay fetch signing data for the order number and
 * hand it to their callbacks.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Express;
import com.raldelin.youxiaoer.bean.Send;
import com.raldelin.youxiaoer.session.OrderStatus;
import com.raldelin.youxiaoer.utils.DateUtils;
import com.raldelin.youxiaoer.utils.DensityUtils;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.QRHelper;
import com.raldelin.youxiaoer.utils.http.HttpUtils;
import com.raldelin.youxiaoer.widget.PayDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_send_detail)
public class SendDetailActivity extends BaseActivity {

    @ViewById TextView titleView;
    @ViewById TextView senderNameText;
    @ViewById TextView senderMobileText;
    @ViewById TextView senderAddressText;
    @ViewById TextView receiverNameText;
    @ViewById TextView receiverMobileText;
    @ViewById TextView receiverAddressText;
    @ViewById TextView expressCompanyText;
    @ViewById TextView expressNoText;
    @ViewById TextView statusText;
    @ViewById TextView weightText;
    @ViewById TextView dateText;
    @ViewById TextView priceText;
    @ViewById TextView payButton;
    @ViewById ImageView statusImage;
    @ViewById ImageView qrImage;
    @ViewById Space qrSpace;
    @ViewById ScrollView scrollView;
    @ViewById RelativeLayout payLayout;
    @ViewById LinearLayout pendingLayout;
    @ViewById LinearLayout trackLayout;
    @ViewById PtrFrameLayout refreshLayout;
    @ViewById LinearLayout doneLayout;
    @ViewById WebView trackWebView;

    /**
     * Created in initViews on the main looper, so it is null until initViews has run.
     */
    PaymentHandler uiHandler;
    /**
     * The order being shown. bindOrder, bindExpressInfo, the pay requests and loadTrackingWebView
     * all read it, so it must be set before any of them runs.
     */
    Send order;
    String orderSign;
    String orderInfo;
    private PayDialog payDialog;
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Maps a value from 0 to 255 onto the window's brightness range of 0.0 to 1.0. For example,
     * 100 gives 100 / 255 ≈ 0.39.
     */
    private void setScreenBrightness(int value) {
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        float f = value / 255.0F;
        localLayoutParams.screenBrightness = f;
        window.setAttributes(localLayoutParams);
    }

    private void showBarcode(String code) {
        try {
            setScreenBrightness(100);
            // The barcode is as wide as qrSpace measures and 80 dp tall. A null bitmap leaves the
            // previous image in place.
            Bitmap bmp = QRHelper.createCode128(code,
                    DensityUtils.getViewMeasuredWidth(qrSpace),
                    DensityUtils.dp2px(activityContext, 80.0F));
            if (bmp != null) qrImage.setImageBitmap(bmp);
        } catch (WriterException e) { e.printStackTrace(); }
    }

    final void autoRefresh(){
        // Runs the refresh 100 ms later on the view's queue instead of directly in onResume.
        // autoRefresh(true) calls the PtrHandler, which calls loadOrder.
        refreshLayout.postDelayed(new Runnable() {
            @Override public void run() { refreshLayout.autoRefresh(true); }
        }, 100);

    }

    /**
     * Any exception during binding, such as a null status or a missing Area name, is caught and
     * printed, which can leave the views partly filled.
     */
    final void bindOrder() {
        try {
            senderNameText.setText(order.getSenderName());
            senderMobileText.setText(order.getSenderMobile());
            // Both sides follow the same area rule: province plus city, only the province when the
            // names match, then the district, then the street address. When province or city is
            // missing, the address text is not written.
            if(!(order.getSenderProvince() == null || order.getSenderCity() == null)){
                String senderArea = order.getSenderProvince().getName() + order.getSenderCity().getName();
                if (order.getSenderProvince().getName().equals(order.getSenderCity().getName())) {
                    senderArea = order.getSenderProvince().getName();
                }
                if (order.getSenderDistrict() != null)  senderArea = senderArea + order.getSenderDistrict().getName();
                senderAddressText.setText(senderArea + order.getSenderAddress());
            }
            receiverNameText.setText(order.getReceiverName());
            receiverMobileText.setText(order.getReceiverMobile());
            if(!(order.getReceiverProvince() == null || order.getReceiverCity() == null)){
                String receiverArea = order.getReceiverProvince().getName() + order.getReceiverCity().getName();
                if (order.getReceiverProvince().getName().equals(order.getReceiverCity().getName())) {
                    receiverArea = order.getReceiverProvince().getName();
                }
                if (order.getReceiverDistrict() != null)  receiverArea = receiverArea + order.getReceiverDistrict().getName();
                receiverAddressText.setText(receiverArea+order.getReceiverAddress());
            }
            String status = order.getStatus();

            // Express info is bound before the status branches, so it appears for every status.
            bindExpressInfo();

            // status is compared against the OrderStatus constants, and an unmatched status
            // changes no layouts. A newly created order shows the barcode, with the pay button
            // grey and disabled.
            if (status.equals(OrderStatus.createSuccess)){
                statusImage.setImageResource(R.mipmap.ic_status_wait_pay);
                pendingLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);

                payLayout.setVisibility(View.VISIBLE);
                payButton.setBackgroundResource(R.color.colorGray);
                payButton.setEnabled(false);
                statusText.setText(getResources().getString(R.string.send_status_created));

                showBarcode(order.getOdrno());
            }
            else if (status.equals(OrderStatus.waitPay)){
                statusImage.setImageResource(R.mipmap.ic_status_wait_pay);
                pendingLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);

                payLayout.setVisibility(View.VISIBLE);
                payButton.setBackgroundResource(R.color.colorPayEnabled);
                payButton.setEnabled(true);
                statusText.setText(getString(R.string.send_status_wait_pay));

                showBarcode(order.getOdrno());
            }
            else if (status.equals(OrderStatus.paySuccess)){
                statusImage.setImageResource(R.mipmap.ic_status_paid);
                pendingLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.VISIBLE);

                payLayout.setVisibility(View.GONE);
                trackLayout.setVisibility(View.VISIBLE);
                trackWebView.setVisibility(View.GONE);
            }
            else if (status.equals(OrderStatus.retreatClose)){
                statusImage.setImageResource(R.mipmap.ic_status_returned);
                pendingLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.VISIBLE);

                payLayout.setVisibility(View.GONE);
                loadTrackingWebView();
            }
            else if (status.equals(OrderStatus.sendFinish)){
                statusImage.setImageResource(R.mipmap.ic_status_finished);
                pendingLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.VISIBLE);

                payLayout.setVisibility(View.GONE);
                loadTrackingWebView();
            }
            else if (status.equals(OrderStatus.tradeClose)){
                statusImage.setImageResource(R.mipmap.ic_status_closed);
                pendingLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.VISIBLE);

                payLayout.setVisibility(View.GONE);
                loadTrackingWebView();
            }

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Without an express or an express id, every field gets dash placeholders and the price turns
     * grey. Otherwise the company, number, weight, patch date and price come from the order, with
     * the price in orange.
     */
    void bindExpressInfo(){
        Express express = order.getExpress();
        if (express == null || express.getId() == null){
            expressCompanyText.setText("快递公司：————");
            expressNoText.setText("运单号："+"———— ———— ————");
            weightText.setText("包裹称重："+"——.—— kg");
            dateText.setText("————/——/—— ——:——");
            priceText.setText("运费：¥——.——");
            priceText.setTextColor(getResources().getColor(R.color.colorGray));

        } else {
            expressCompanyText.setText("快递公司："+express.getTitle());
            expressNoText.setText("运单号："+order.getExpressNO());
            weightText.setText("包裹称重："+order.getWeight()+"kg");
            dateText.setText(DateUtils.getYMDT(order.getPatchedAt()));
            priceText.setText("运费："+"¥"+order.getPrice());
            priceText.setTextColor(getResources().getColor(R.color.colorOrange));
        }
    }

    /**
     * Visibility is switched before the checks, so a missing express, code or number still leaves
     * an empty web view showing.
     */
    private void loadTrackingWebView() {
        trackLayout.setVisibility(View.GONE);
        trackWebView.setVisibility(View.VISIBLE);

        Express express = order.getExpress();
        String typeValue = express != null ? express.getCode() : null;
        String strPostId = order.getExpressNO();

        if (express == null || typeValue == null ||strPostId== null) return;
        // The express code becomes the type parameter and the express number becomes the postid
        // parameter.
        String strURL = "http://m.kuaidi100.com/index_all.html?type=" + typeValue
                + "&postid=" + strPostId+"#result";
        trackWebView.loadUrl(strURL);

        // Caching is off, so every load fetches the tracking page again. JavaScript is on, and the
        // page starts at 25 percent scale with a wide viewport and overview mode.
        trackWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        trackWebView.getSettings().setJavaScriptEnabled(true);
        trackWebView.getSettings().setUseWideViewPort(true);
        trackWebView.getSettings().setLoadWithOverviewMode(true);
        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
        trackWebView.getSettings().setLayoutAlgorithm(layoutAlgorithm);
        trackWebView.getSettings().setSupportZoom(true);
        trackWebView.setInitialScale(25);
    }

    /**
     * Builds new parameters that hold only the "id" extra. If the extra is missing, null is put
     * into the map.
     */
    final void loadOrder(){
        requestParams = new LinkedHashMap<>();
        String orderId = getIntent().getStringExtra("id");
        requestParams.put("id", orderId);
        String requestUrl = "http://203.0.113.10:3000/deliveryOrders/getDeliveryOrder.json?";
        HttpUtils.get(requestUrl, requestParams,
                new SendDetailCallback(this, activityContext));
    }

    /**
     * Keeps the dialog returned by PayDialog.show in payDialog.
     */
    private void showPayDialog() {
        payDialog = PayDialog.show(activityContext,
                new PayMethodListener(this));
    }

    /**
     * Returns without a request when the order number is null or empty. Otherwise it asks for
     * WeChat signing data for that number.
     */
    final void requestWechatPay() {
        String odrno = order.getOdrno();
        if (TextUtils.isEmpty(odrno)) return;
        requestParams = new LinkedHashMap<>();
        requestParams.put("odrno", odrno);
        String requestUrl = "http://203.0.113.10:3000/pay/wechatPaySign.json?";
        HttpUtils.get(requestUrl, requestParams,
                new WeixinPayCallback(this, activityContext));
    }

    /**
     * Same early return as requestWechatPay. Otherwise it asks for Alipay signing data.
     */
    final void requestAlipayPay(){
        String odrno = order.getOdrno();
        if (TextUtils.isEmpty(odrno)) return;
        requestParams = new LinkedHashMap<>();
        requestParams.put("odrno", odrno);
        String requestUrl = "http://203.0.113.10:3000/pay/alipaySign.json?";
        HttpUtils.get(requestUrl, requestParams,
                new AlipayOrderCallback(this, activityContext));
    }

    /**
     * Returns the fixed sign_type fragment with its RSA value in double quotes.
     */
    final String getSignType() { return "sign_type=\"RSA\""; }

    private void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                closeActivity();
                return true;
            }
        } catch (Exception e) { e.printStackTrace(); }
        return super.onKeyDown(keyCode, event);
    }

    @AfterViews void initViews() {
        activityContext = SendDetailActivity.this;
        titleView.setText("寄件详情");
        uiHandler = new PaymentHandler(this, getMainLooper());

        final MaterialHeader header = new MaterialHeader(activityContext);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dp2px(activityContext, 15.0F), 0,
                DensityUtils.dp2px(activityContext, 10.0F));
        header.setPtrFrameLayout(refreshLayout);
        // setLoadingMinTime is called again below with 1000, so the later value is the one in
        // effect. The header closes over 800 ms.
        refreshLayout.setLoadingMinTime(800);
        refreshLayout.setDurationToCloseHeader(800);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // Pinning the content keeps it still while the header is pulled down.
        refreshLayout.setPinContent(true);
        refreshLayout.setLoadingMinTime(1000);
        PtrHandler ptrHandler = new PtrHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) { loadOrder(); }
            // A pull is allowed only when scrollView is scrolled to its top, regardless of the
            // content view passed in.
            @Override public boolean checkCanDoRefresh(
                    PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        };
        refreshLayout.setPtrHandler(ptrHandler);

    }

    @Click({R.id.closeView,
            R.id.payButton
    }) void handleClick(View view) {
        switch (view.getId()) {
            case R.id.closeView: closeActivity(); break;
            // The pay button gets clicks only while it is enabled, and bindOrder enables it for
            // waitPay alone.
            case R.id.payButton: showPayDialog(); break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is reloaded every time the activity resumes, including the first time.
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        // trackWebView is detached from doneLayout, hidden and emptied before destroy() is called,
        // and only then does the activity finish its own teardown.
        if (trackWebView != null) {
            doneLayout.removeView(trackWebView);
            trackWebView.setVisibility(View.GONE);
            trackWebView.removeAllViews();
            trackWebView.destroy();
        }
        super.onDestroy();
    }
}
