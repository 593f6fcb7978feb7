/*
 * Robolectric tests of the send-order flow: the list tab, search, swipe delete, creating an order
 * through the address picker, the detail screen per status, and payment. openSendTab fills the
 * shared fields main, tab and list, so it must run before rows, search or the list checks. A
 * reload is detected by the RecyclerView adapter instance changing, so these checks rely on each
 * load installing a new adapter. Payment is driven through the PayTask answer and the last request
 * WXAPIFactory holds.
 */
package com.raldelin.youxiaoer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Send;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.delivery.DeliveryListFragment_;
import com.raldelin.youxiaoer.widget.floatingbutton.FloatingActionButton;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

public class SendOrderTest extends AppTestCase {

    private MainActivity_ main;
    private View tab;
    private RecyclerView list;

    @After
    public void paymentsUnpaid() {
        // The PayTask answer is static; resetting it keeps a success answer from leaking into the
        // next test, whose Alipay attempt then fails.
        PayTask.setAnswer(null);
    }

    /** Logs in, opens the send tab and waits for its first page. */
    private void openSendTab() throws Exception {
        loginSeedUser();
        main = start(MainActivity_.class, new Intent());
        main.findViewById(R.id.message_tab).performClick();
        // The tab is found by fragment type; if it is absent, tab stays null and the next line
        // throws.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeliveryListFragment_) {
                tab = ((DeliveryListFragment_) f).getView();
            }
        }
        list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // Waits for the first page before any test reads the list.
        waitUntil(() -> rows() > 0);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private void search(String key) throws Exception {
        EditText search = (EditText) tab.findViewById(R.id.searchEdit);
        search.setText(key);
        // The adapter in use before the search; the wait below ends when a different one is
        // installed.
        RecyclerView.Adapter before = list.getAdapter();
        // Simulates the keyboard's search action, which is what starts the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter() != before);
    }

    /** A finger drag over the view by (dx, dy) pixels. */
    private static void drag(View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        // Starts at three quarters of the width and a quarter of the height, leaving room to drag
        // left and down. On a 400x800 view that is (300, 200), and drag(-400, 0) ends at (-100,
        // 200).
        float x = view.getWidth() * 3 / 4f, y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each adding a tenth of the distance, then the UP at 220 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void clickText(Dialog dialog, String text) {
        View button = null;
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            // contentEquals compares the CharSequence text. The last matching touchable wins, and
            // the click throws if none matched.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                button = v;
            }
        }
        button.performClick();
    }

    private static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listShowsOrdersLoadsMoreAndRefreshes() throws Exception {
        openSendTab();
        assertEquals(11, rows()); // a full page of 10 and the load-more row
        View first = list.getChildAt(0);
        assertEquals("[———— ———— ————, 张三, 寄往, 赵六, 2024/05/20 15:00, 运费：￥10.00]",
                texts(first.findViewById(R.id.item_content)).toString());
        ImageView icon = (ImageView) first.findViewById(R.id.item_status_icon);
        assertEquals(R.mipmap.ic_status_wait_pay, shadowOf(icon.getDrawable()).getCreatedFromResId());

        FloatingActionButton add = (FloatingActionButton) tab.findViewById(R.id.addSend);
        // Scrolling down 100 hides the add button; scrolling back up 50 shows it again.
        list.scrollBy(0, 100);
        assertFalse(add.isVisible());
        list.scrollBy(0, -50);
        assertTrue(add.isVisible());

        // Bringing the load-more row into view requests the next page.
        list.scrollToPosition(10);
        waitUntil(() -> rows() == 12); // the 11th order, then "no more"
        list.scrollToPosition(11);
        idle(100);
        assertEquals("[ZT4000000112, 张三, 寄往, 欧阳娜娜收..., 2024/03/30 10:00, 运费：￥15.00]",
                texts(list.getLayoutManager().findViewByPosition(10).findViewById(R.id.item_content)).toString());
        assertEquals("[没有更多了]", texts(list.getLayoutManager().findViewByPosition(11)).toString());

        list.scrollToPosition(0);
        idle(100);
        RecyclerView.Adapter before = list.getAdapter();
        ViewGroup swipe = (ViewGroup) tab.findViewById(R.id.swipe_refresh);
        drag(swipe, 0, 600);
        // The spinner's move animation ends in a draw pass, which the host does not run.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The spinner is whichever of the two children is not the list.
        end.invoke(swipe.getChildAt(swipe.getChildAt(0) == list ? 1 : 0));
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(11, rows());
    }

    @Test
    public void searchByKeyThenClear() throws Exception {
        openSendTab();
        search("孙七");
        // Two orders match the key.
        assertEquals(2, rows());
        View clear = tab.findViewById(R.id.clearSearch);
        assertEquals(View.VISIBLE, clear.getVisibility());
        RecyclerView.Adapter before = list.getAdapter();
        clear.performClick();
        // The clear button hides at once, before the reload finishes.
        assertEquals(View.GONE, clear.getVisibility());
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(11, rows());
    }

    @Test
    public void swipeDeleteConfirmLeavesEmptyView() throws Exception {
        openSendTab();
        search("SF2000000105");
        assertEquals(1, rows());
        View row = list.getChildAt(0);
        drag(row, -400, 0);
        // A negative left edge means the content slid aside, exposing the delete button.
        assertTrue(row.findViewById(R.id.item_content).getLeft() < 0);
        row.findViewById(R.id.item_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("删除成功");
        // Deleting the only match leaves no rows and shows the empty view.
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    /** Picks the address in the given row of the address list started by the button. */
    private void pickAddress(SendAddActivity_ add, int button, int row) throws Exception {
        add.findViewById(button).performClick();
        // The picker is started for a result; the flag asks the address list to act as a chooser.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("isFromSelect", false));
        AddressListActivity_ addresses = start(AddressListActivity_.class, pick);
        RecyclerView rv = (RecyclerView) addresses.findViewById(R.id.activity_address_list_recyclerView);
        waitUntil(() -> rv.getChildCount() > row);
        rv.getChildAt(row).findViewById(R.id.item_content).performClick();
        // Tapping a row finishes the picker. The two activities are not linked here, so its result
        // is handed back by hand.
        assertTrue(addresses.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
    }

    @Test
    public void createPicksAddressesAndStoresRecentSender() throws Exception {
        openSendTab();
        tab.findViewById(R.id.addSend).performClick();
        Intent addIntent = nextStarted(main);
        SendAddActivity_ add = start(SendAddActivity_.class, addIntent);
        View submit = add.findViewById(R.id.submitOrderButton);
        // With nothing picked, the sender check fails first; the receiver check comes only after a
        // sender is set.
        submit.performClick();
        assertEquals("寄件人信息不完整", ShadowToast.getTextOfLatestToast());
        pickAddress(add, R.id.senderImage, 0);
        submit.performClick();
        assertEquals("收件人信息不完整", ShadowToast.getTextOfLatestToast());
        pickAddress(add, R.id.receiverImage, 1);
        // The sender section lists name, phone, region and street from the picked address.
        assertEquals("[赵六, 13700000006, 北京市朝阳区, 建国路88号]", texts((View) add.senderNameInput.getParent()).toString());
        submit.performClick();
        waitUntil(() -> add.isFinishing());
        // Result code 1 is what the main screen receives below to reload.
        assertEquals(1, shadowOf(add).getResultCode());
        // Submitting stores the sender as the recent one.
        assertEquals("赵六", UserStore.getRecentSender(add).getTitle());

        RecyclerView.Adapter before = list.getAdapter();
        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitUntil(() -> list.getAdapter() != before);
        idle(100);
        // The new order is first; subList(0, 4) drops the date and fee texts.
        assertEquals("[———— ———— ————, 赵六, 寄往, 孙七]",
                texts(list.getChildAt(0).findViewById(R.id.item_content)).subList(0, 4).toString());

        // A fresh add screen with an empty intent is prefilled from the recent sender.
        SendAddActivity_ again = start(SendAddActivity_.class, new Intent());
        assertEquals("[赵六, 13700000006, 北京市朝阳区, 建国路88号]",
                texts((View) again.senderNameInput.getParent()).toString());
    }

    /** Ticks until the detail has its order and its refresh header has gone back. */
    private static void loaded(SendDetailActivity_ detail, Send before) throws Exception {
        // Needs all three: a new order object, the refresh spinner stopped, and the main looper
        // idle.
        waitUntil(() -> detail.order != before && !detail.refreshLayout.isRefreshing()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private SendDetailActivity_ openDetail(String id) throws Exception {
        SendDetailActivity_ detail = start(SendDetailActivity_.class, new Intent().putExtra("id", id));
        // Null because no order has loaded yet.
        loaded(detail, null);
        return detail;
    }

    @Test
    public void detailOfWaitingOrderShowsBarcodeAndPay() throws Exception {
        openSendTab();
        list.getChildAt(1).findViewById(R.id.item_content).performClick();
        Intent intent = nextStarted(main);
        // The second row's order has id "2".
        assertEquals("2", intent.getStringExtra("id"));
        SendDetailActivity_ detail = start(SendDetailActivity_.class, intent);
        loaded(detail, null);
        assertEquals(View.VISIBLE, detail.pendingLayout.getVisibility());
        assertTrue(detail.payButton.isEnabled());
        assertEquals(detail.getString(R.string.send_status_wait_pay), detail.statusText.getText().toString());
        Bitmap code = ((BitmapDrawable) detail.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Reads ARGB pixels row by row. decode throws if no code is found, failing the test.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("YX20240519000002", read);
    }

    @Test
    public void detailLayoutFollowsStatus() throws Exception {
        loginSeedUser();
        // Parallel arrays indexed together. Null tracking means a pending order, an empty string a
        // finished one with no tracking page, and otherwise the query expected in the loaded URL.
        String[] ids = {"1", "3", "4", "5", "6"};
        String[] tracking = {null, "", "type=yuantong&postid=YT5000000104", "type=shunfeng&postid=SF2000000105",
                "type=zhongtong&postid=ZT4000000106"};
        int[] icons = {R.mipmap.ic_status_wait_pay, R.mipmap.ic_status_paid, R.mipmap.ic_status_closed,
                R.mipmap.ic_status_finished, R.mipmap.ic_status_returned};
        for (int i = 0; i < ids.length; i++) {
            SendDetailActivity_ detail = openDetail(ids[i]);
            boolean pending = tracking[i] == null;
            assertEquals(icons[i], shadowOf(detail.statusImage.getDrawable()).getCreatedFromResId());
            assertEquals(pending, detail.pendingLayout.getVisibility() == View.VISIBLE);
            assertEquals(pending, detail.payLayout.getVisibility() == View.VISIBLE);
            assertEquals(!pending, detail.doneLayout.getVisibility() == View.VISIBLE);
            // For each of these statuses the pay button is never both enabled and shown.
            assertFalse(detail.payButton.isEnabled() && detail.payLayout.getVisibility() == View.VISIBLE);
            if (pending) {
                // Order 1 shows the created status text, not the waiting-for-payment text shown
                // for order 2.
                assertEquals(detail.getString(R.string.send_status_created), detail.statusText.getText().toString());
                assertNotNull(detail.qrImage.getDrawable());
            } else if (tracking[i].isEmpty()) {
                assertEquals(View.VISIBLE, detail.trackLayout.getVisibility());
                assertEquals(View.GONE, detail.trackWebView.getVisibility());
            } else {
                assertEquals(View.VISIBLE, detail.trackWebView.getVisibility());
                assertTrue(shadowOf(detail.trackWebView).getLastLoadedUrl().contains(tracking[i]));
            }
        }
    }

    @Test
    public void payWithAlipayAndWechat() throws Exception {
        loginSeedUser();
        SendDetailActivity_ detail = openDetail("2");
        detail.payButton.performClick();
        clickText(ShadowDialog.getLatestDialog(), "支付宝支付");
        // With no answer set, the Alipay attempt reports failure.
        waitToast("支付失败");

        // Answer 9000 makes the next Alipay attempt succeed.
        PayTask.setAnswer("9000");
        Send before = detail.order;
        detail.payButton.performClick();
        clickText(ShadowDialog.getLatestDialog(), "支付宝支付");
        waitToast("支付成功");
        // A success reloads the order, so the test waits for a new order object.
        loaded(detail, before);

        detail.payButton.performClick();
        clickText(ShadowDialog.getLatestDialog(), "微信支付");
        // Polls because the request is sent asynchronously; the prepayId check ties the request to
        // this order.
        waitUntil(() -> WXAPIFactory.getLastReq() instanceof PayReq
                && "wxYX20240519000002".equals(((PayReq) WXAPIFactory.getLastReq()).prepayId));
        PayReq req = (PayReq) WXAPIFactory.getLastReq();
        assertEquals("wx0000000000000000", req.appId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertNotNull(req.sign);
    }

    private static Message message(int what, Object obj) {
        // The message is passed straight to handleMessage, so it never goes through a queue.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    @Test
    public void paymentHandlerBranches() throws Exception {
        loginSeedUser();
        SendDetailActivity_ detail = openDetail("2");
        // Called directly, bypassing the looper: a result status of 8000 under what 1 gives the
        // awaiting-confirmation toast, and what 2 gives the failure toast.
        detail.uiHandler.handleMessage(message(1, "resultStatus={8000};memo={正在处理中};result={}"));
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        detail.uiHandler.handleMessage(message(2, null));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
