/*
 * Tests the parcel screens against the test server's seeded parcels, sites and users: the home
 * list grouped by site and section with distances, paging, pull-to-refresh and search;
 * swipe-to-sign; the locker and shelf detail screens with their codes, phones and map link;
 * history; choosing and cancelling an agent; and scanning a picked QR image. home logs in, fixes a
 * position and opens the main screen, and the helpers turn the adapter and views into strings,
 * gestures and waits that the tests compare with exact expectations.
 */
package com.raldelin.youxiaoer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.bean.Section;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.activity.CaptureActivity_;
import com.raldelin.youxiaoer.ui.activity.MainActivity_;
import com.raldelin.youxiaoer.ui.activity.MapActivity_;
import com.raldelin.youxiaoer.ui.activity.PickupAgentSelActivity;
import com.raldelin.youxiaoer.ui.activity.PickupHistoryActivity_;
import com.raldelin.youxiaoer.ui.activity.PickupLockerDetailActivity_;
import com.raldelin.youxiaoer.ui.activity.PickupShelfDetailActivity_;
import com.raldelin.youxiaoer.ui.activity.WebViewActivity_;
import com.raldelin.youxiaoer.ui.adapter.AssemblyAdapter;
import com.raldelin.youxiaoer.utils.QRHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParcelsTest extends AppTestCase {

    private MainActivity_ home() throws Exception {
        loginSeedUser();
        // The position is stored before the screen starts, so the list is requested with it and
        // distances are measured from it.
        UserStore.setMyLatLng(RuntimeEnvironment.getApplication(), new LatLng(30.2741, 120.1551));
        MainActivity_ main = start(MainActivity_.class, null);
        RecyclerView list = list(main);
        // Waits until the first page is bound and has at least one row before tapping the tips
        // view and handing the screen back.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        main.findViewById(R.id.pickup_tips_view).performClick();
        return main;
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.list_rv);
    }

    private void addParcels(String fields, int count) {
        for (int i = 0; i < count; i++) {
            // fields must be valid JSON members with no trailing comma, since the object closes
            // right after them; each parcel's package number ends in its index.
            server.addParcel("{\"receiverMobile\": \"13800000000\", \"status\": 1, \"expressId\": \"1\", \"packageNO\": \"SF900000000"
                    + i + "\", \"inboxTime\": \"2024-05-21 08:00:00\", " + fields + "}");
        }
    }

    /** The rows of a list: a site's title, a section's title and count, a parcel's id. */
    private static List<String> rows(RecyclerView list) {
        // Reads adapter items rather than views, so rows off screen count too; the walk stops at
        // the first item whose view type is Integer.MAX_VALUE. A shelf section holding six parcels
        // becomes "货架×6".
        AssemblyAdapter adapter = (AssemblyAdapter) list.getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount() && adapter.getItemViewType(i) != Integer.MAX_VALUE; i++) {
            Object o = adapter.getItem(i);
            out.add(o instanceof Site ? ((Site) o).getTitle() : o instanceof Section
                    ? ((Section) o).getTitle() + "×" + ((Section) o).getNum() : "#" + ((Pickup) o).getId());
        }
        return out;
    }

    /** The shown row holding the text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        // Scrolls one position at a time, idling 20 ms so each row gets laid out, and returns the
        // first bound row whose visible texts include the exact text; throws when no row has it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(20);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Lets a pull-to-refresh header finish: it stays a second, then slides back for 0.8 s, and takes
     * no new refresh until then; an activity set up meanwhile would never end its setup's idle.
     */
    private static void settle() {
        // 2500 ms covers the one-second stay plus the 0.8 s slide with room to spare.
        idle(2500);
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs the action and waits until the list has been reloaded from its first page. */
    private static void reload(RecyclerView list, Step action) throws Exception {
        // The adapter is compared by identity: the screen builds a new one when it reloads from
        // page one, so the wait ends only once the reload has landed.
        RecyclerView.Adapter before = list.getAdapter();
        action.run();
        // A second of shadow time lets the request go out before polling starts.
        idle(1000);
        waitUntil(() -> list.getAdapter() != before);
        settle();
    }

    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Scrolls again on every round, since each loaded page moves the end further until the end
        // text shows.
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        });
    }

    /** A finger drag from the middle of the view by (dx, dy), through the window. */
    private static void drag(Activity activity, View view, float dx, float dy) {
        // The drag is split into 10 moves 20 ms apart with the release at 400 ms, so dx of -150
        // moves 15 px per step; events go to the decor view so every parent on the way can
        // intercept them.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Robolectric draws no frames, and view animations (the refresh spinner's) advance only when drawn. */
    private static void drawAnimations(ViewGroup group) throws ReflectiveOperationException {
        // drawChild is protected, so it is reached by reflection.
        Method draw = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
        draw.setAccessible(true);
        // A 1x1 bitmap is enough, because only the animation's timing matters, not what it draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            long now = SystemClock.uptimeMillis();
            // The first draw starts an animation; an ended one asks for one more frame.
            for (int frame = 0; child.getAnimation() != null && frame < 4; frame++) {
                // Each draw is a second later than the last, so at most four draws carry an
                // animation past its end; the loop stops once the child has no animation.
                draw.invoke(group, canvas, child, now + 1000 * frame);
            }
        }
    }

    /**
     * Accepts the latest dialog and runs the looper 20 ms so its click handler can run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Checks that the next started intent names the expected class before starting it, so a
        // wrong screen fails here instead of later.
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static View shows(Activity activity, String... wanted) throws Exception {
        View root = activity.getWindow().getDecorView();
        try {
            waitUntil(() -> texts(root).containsAll(Arrays.asList(wanted)));
        } catch (AssertionError e) {
            // On timeout the error lists what was shown, making a mismatch easy to read.
            throw new AssertionError("shown: " + texts(root));
        }
        // Waits for any pull header to finish before the test goes on.
        settle();
        return root;
    }

    private static String decode(Activity activity, int imageId) throws Exception {
        // Reads the ImageView's pixels and decodes them with ZXing's MultiFormatReader, which
        // handles both QR codes and barcodes and throws NotFoundException when nothing decodes.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static String dialed(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Returns the data URI of the intent started by the click, for example a tel: URI.
        return nextStarted(activity).getData().toString();
    }

    @Test
    public void homeListsParcelsBySiteWithDistancePagesAndRefreshes() throws Exception {
        MainActivity_ main = home();
        RecyclerView list = list(main);
        // The first nine visible texts pin the first site's header with its distance, one shelf
        // parcel's row and the second site's header; distances under a kilometre show in metres,
        // larger ones in km with one decimal.
        assertEquals(Arrays.asList("武林驿站", "855m", "货架", "共1件", "签收", "提货码：C-1-05", "中通快递  2024/05/19 14:20", "文三路驿站", "1.7km"),
                texts(list).subList(0, 9));
        // Five more shelf parcels at site 2 make the refresh show up in the counts.
        addParcels("\"receiverType\": 1, \"siteId\": \"2\", \"shelfNO\": \"B-9-01\"", 5);
        reload(list, () -> {
            // A 600 px drag down the list pulls the header, and drawing the spinner's animation
            // lets the refresh run to its request.
            drag(main, list, 0, 600);
            drawAnimations((ViewGroup) list.getParent());
        });
        // After the refresh the first page holds ten parcels, although more exist.
        assertEquals(10, rows(list).stream().filter(r -> r.startsWith("#")).count());
        scrollToEnd(list);
        // After paging to the end, the third site has one locker section with #4 and then a shelf
        // section of six: the five added parcels and #6, which lands last at index 18.
        assertEquals(Arrays.asList("古荡驿站", "B01号自提柜×1", "#4", "货架×6"), rows(list).subList(9, 13));
        assertEquals("#6", rows(list).get(18));
    }

    @Test
    public void searchByKeyThenClear() throws Exception {
        MainActivity_ main = home();
        RecyclerView list = list(main);
        EditText search = (EditText) main.findViewById(R.id.search_input);
        search.setText("顺丰");
        // The IME search action reloads the list, leaving only the parcels that match the keyword,
        // each under its site and locker section.
        reload(list, () -> search.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals("[文三路驿站, A01号自提柜×1, #1, 古荡驿站, B01号自提柜×1, #4]", rows(list).toString());
        // Clearing empties the field and reloads all six parcels.
        reload(list, () -> main.findViewById(R.id.search_clear).performClick());
        assertEquals("", search.getText().toString());
        assertEquals(6, rows(list).stream().filter(r -> r.startsWith("#")).count());
    }

    @Test
    public void signShelfParcelFromListAndItStaysGone() throws Exception {
        addParcels("\"receiverType\": 1, \"siteId\": \"2\", \"shelfNO\": \"B-9-01\"", 5);
        MainActivity_ main = home();
        RecyclerView list = list(main);
        View row = row(list, "提货码：A-3-12");
        // A 150 px swipe left opens the row, shown by its content moving to a negative left edge.
        drag(main, row.findViewById(R.id.swipe_layout), -150, 0);
        assertTrue(row.findViewById(R.id.content_layout).getLeft() < 0);
        row.findViewById(R.id.sign_view).performClick();
        confirm();
        // After the toast the parcel is gone from the list and stays gone once every page has
        // loaded.
        waitUntil(() -> "确认签收成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rows(list).contains("#3"));
        scrollToEnd(list);
        assertFalse(rows(list).contains("#3"));
    }

    @Test
    public void lockerDetailShowsCodesDialsAndMaps() throws Exception {
        MainActivity_ main = home();
        row(list(main), "开箱码：358201").findViewById(R.id.content_layout).performClick();
        PickupLockerDetailActivity_ detail = open(main, PickupLockerDetailActivity_.class);
        shows(detail, "文三路驿站", "0571-88000001", "杭州市西湖区文三路90号", "文三路1号柜2柜15箱", "手机号：13800000000",
                "开箱码：358201", "：顺丰速运", "95338", "：SF1000000001", "：2024/05/20 09:12", "他人代领");
        // The QR code holds a JSON object with the receiver's mobile and the box's open code.
        assertEquals("{\"type\":\"QJ\",\"mobile\":\"13800000000\",\"password\":\"358201\"}", decode(detail, R.id.qr_image));
        // Both phone texts start dial intents with tel: URIs.
        assertEquals("tel:0571-88000001", dialed(detail, R.id.site_phone_text));
        assertEquals("tel:95338", dialed(detail, R.id.express_phone_text));
        detail.findViewById(R.id.site_disclose_tip).performClick();
        Intent map = nextStarted(detail);
        assertEquals(MapActivity_.class.getName(), map.getComponent().getClassName());
        // The map screen receives the Site as a Serializable extra.
        assertEquals("文三路驿站", ((Site) map.getSerializableExtra("site")).getTitle());
    }

    @Test
    public void shelfDetailShowsBarcodeAndSignsIn() throws Exception {
        MainActivity_ main = home();
        RecyclerView list = list(main);
        row(list, "提货码：A-3-12").findViewById(R.id.content_layout).performClick();
        Intent opened = nextStarted(main);
        PickupShelfDetailActivity_ detail = start(PickupShelfDetailActivity_.class, opened);
        shows(detail, "文三路驿站", "提货码：A-3-12", "：圆通速递", "95554", "：YT3000000003", "他人代领");
        // The barcode holds the tracking number shown on the screen.
        assertEquals("YT3000000003", decode(detail, R.id.barcode_image));
        detail.findViewById(R.id.sign_button).performClick();
        confirm();
        // After signing, the status text shows and both the pending and agent layouts are gone.
        shows(detail, "已收件");
        assertEquals(View.GONE, detail.findViewById(R.id.layout_pending).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_agent).getVisibility());
        detail.findViewById(R.id.btn_back).performClick();
        // Even a RESULT_CANCELED from the detail makes the list reload, and the signed parcel #3
        // is no longer in it.
        reload(list, () -> shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null));
        assertFalse(rows(list).contains("#3"));
    }

    @Test
    public void historySearchesAndRefreshesAfterDetail() throws Exception {
        // A taken locker parcel with no locker, and an agent without a user: it keeps its row, and its row no swipe.
        server.addParcel("{\"receiverMobile\": \"13800000000\", \"receiverType\": 0, \"status\": 2, \"siteId\": \"1\", \"password\": \"100400\", "
                + "\"expressId\": \"2\", \"inboxTime\": \"2024-05-09 08:00:00\", \"agent\": {}}");
        MainActivity_ main = home();
        main.findViewById(R.id.his_btn).performClick();
        PickupHistoryActivity_ history = open(main, PickupHistoryActivity_.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerView);
        shows(history, "武林驿站");
        // #13 is the added parcel: with no locker it gets its own untitled section after the
        // locker run.
        assertEquals("[武林驿站, 货架×1, #9, 文三路驿站, A02号自提柜×2, #10, #7, ×1, #13, 古荡驿站, 货架×2, #11, #8]", rows(list).toString());
        View taken = row(list, "开箱码：100400");
        drag(history, taken.findViewById(R.id.swipe_layout), -150, 0);
        // The taken row does not move under the same swipe that opens a pending row.
        assertEquals(0, taken.findViewById(R.id.content_layout).getLeft());
        EditText search = (EditText) history.findViewById(R.id.searchEdit);
        search.setText("顺丰");
        reload(list, () -> search.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        // The search leaves only site 2's locker section with its two matching parcels.
        assertEquals("[文三路驿站, A02号自提柜×2, #10, #7]", rows(list).toString());
        row(list, "开箱码：120934").findViewById(R.id.content_layout).performClick();
        Intent detail = nextStarted(history);
        // A taken locker parcel shows its status and the time it was picked up.
        shows(start(PickupLockerDetailActivity_.class, detail), "已收件", "已于2024/05/10 18:02取件");
        reload(list, () -> shadowOf(history).receiveResult(detail, Activity.RESULT_CANCELED, null));
        // Same rows after the reload, so the search keyword survives the return from the detail.
        assertEquals("[文三路驿站, A02号自提柜×2, #10, #7]", rows(list).toString());
    }

    /** The system's contacts, as the picker hands them on. */
    public static class Contacts extends ContentProvider {
        /**
         * A path containing "phones" gets one column of numbers with spaces in them, any other
         * path one contact row with _id and display_name.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean phones = uri.getPath().contains("phones");
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{"data1"} : new String[]{"_id", "display_name"});
            cursor.addRow(phones ? new Object[]{"137 0000 0006"} : new Object[]{"7", "赵六"});
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void agentFromContactsOrHistoryThenCancelled() throws Exception {
        // Registered under the contacts authority so the app's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity_ main = home();
        row(list(main), "开箱码：358201").findViewById(R.id.content_layout).performClick();
        PickupLockerDetailActivity_ locker = open(main, PickupLockerDetailActivity_.class);
        shows(locker, "他人代领").findViewById(R.id.layout_agent).performClick();
        Intent choose = nextStarted(locker);
        PickupAgentSelActivity agent = start(PickupAgentSelActivity.class, choose);
        // The agent screen first lists past agents from the server.
        shows(agent, "李女士", "13800000001", "王五", "13912345678");
        agent.findViewById(R.id.contacts_btn).performClick();
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // The button asks for both contacts permissions with request code 2; Robolectric shows no
        // prompt, so the test grants them and calls the callback itself.
        assertEquals(2, shadowOf(agent).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        agent.onRequestPermissionsResult(2, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = nextStarted(agent);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact URI ends in 7, matching the provider's _id.
        shadowOf(agent).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // The number reaches the field with its spaces removed.
        assertEquals("13700000006", ((EditText) agent.findViewById(R.id.mobile_input)).getText().toString());
        agent.findViewById(R.id.confirm_btn).performClick();
        waitUntil(agent::isFinishing);
        // Hands the agent screen's result code to the locker screen by hand.
        shadowOf(locker).receiveResult(choose, shadowOf(agent).getResultCode(), null);
        // The agent button now offers cancelling, and confirming that brings back the original
        // text.
        shows(locker, "取消代领").findViewById(R.id.layout_agent).performClick();
        confirm();
        shows(locker, "他人代领");

        // Shelf parcel 3 is opened directly by id, without going through the list.
        PickupShelfDetailActivity_ shelf = start(PickupShelfDetailActivity_.class, new Intent().putExtra("id", "3"));
        shows(shelf, "他人代领").findViewById(R.id.agent_button).performClick();
        choose = nextStarted(shelf);
        agent = start(PickupAgentSelActivity.class, choose);
        // Choosing a past agent's row and confirming also sets the agent.
        row((RecyclerView) shows(agent, "王五").findViewById(R.id.recycler_view), "王五").findViewById(R.id.content_layout).performClick();
        agent.findViewById(R.id.confirm_btn).performClick();
        waitUntil(agent::isFinishing);
        shadowOf(shelf).receiveResult(choose, shadowOf(agent).getResultCode(), null);
        shows(shelf, "取消代领");
    }

    /**
     * Native graphics so that bitmaps hold real pixels for both creating and decoding the QR code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanPictureOpensItsText() throws Exception {
        // Camera permission is granted before the main screen opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity_ main = home();
        main.findViewById(R.id.scan_code).performClick();
        Intent scan = nextStarted(main);
        CaptureActivity_ capture = start(CaptureActivity_.class, scan);
        capture.findViewById(R.id.pick_image_button).performClick();
        Intent pick = nextStarted(capture);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 300 px QR code saved as PNG in the cache dir is handed back as the picked image's
            // file URI.
            QRHelper.createQRCode("http://203.0.113.10:3000/help.html", 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(capture::isFinishing);
        // Result code 4 with the decoded text is passed to the main screen, which opens the web
        // view with that URL.
        assertEquals(4, shadowOf(capture).getResultCode());
        shadowOf(main).receiveResult(scan, 4, shadowOf(capture).getResultIntent());
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10:3000/help.html", web.getStringExtra("url"));
    }

    @Test
    public void listGroupsRunsBySiteThenLockerAndRefusesToSignLockerParcel() throws Exception {
        // One locker parcel in locker 2 of site 1, and one at the same site with no locker at all.
        addParcels("\"receiverType\": 0, \"siteId\": \"1\", \"lockerId\": \"2\", \"boxNO\": \"1-02\", \"password\": \"100200\"", 1);
        addParcels("\"receiverType\": 0, \"siteId\": \"1\", \"password\": \"100300\"", 1);
        MainActivity_ main = home();
        RecyclerView list = list(main);
        // A locker parcel with no locker after another locker's run gets a section of its own.
        assertEquals("[武林驿站, 货架×1, #5, 文三路驿站, A01号自提柜×2, #2, #1, A02号自提柜×1, #13, ×1, #14, 货架×1, #3, "
                + "古荡驿站, B01号自提柜×1, #4, 货架×1, #6]", rows(list).toString());
        // A locker parcel can still be swiped open, but signing it only shows a toast and keeps
        // its row.
        View row = row(list, "开箱码：358201");
        drag(main, row.findViewById(R.id.swipe_layout), -150, 0);
        row.findViewById(R.id.sign_view).performClick();
        confirm();
        assertEquals("非货架包裹不可签收", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list).contains("#1"));
    }

    @Test
    public void detailScreensFollowStatusAndAgentRole() throws Exception {
        loginSeedUser();
        // addParcel returns the new parcel's id, which the cases below use as the detail extra.
        String returned = server.addParcel("{\"receiverMobile\": \"13800000000\", \"receiverType\": 0, \"status\": 3, \"siteId\": \"1\", "
                + "\"lockerId\": \"2\", \"boxNO\": \"1-09\", \"password\": \"1\", \"expressId\": \"1\", \"geterTime\": \"2024-05-09 10:00:00\"}");
        String agentFor = server.addParcel("{\"receiverMobile\": \"13800000001\", \"receiverType\": 0, \"status\": 1, \"siteId\": \"1\", "
                + "\"lockerId\": \"1\", \"boxNO\": \"1-08\", \"password\": \"2\", \"expressId\": \"1\", \"agentUserId\": \"1\"}");
        // Each case gives the screen (L for locker, S for shelf), the parcel id and then the texts
        // the screen must show.
        String[][] cases = {
                {"L", "7", "已收件", "已于2024/05/10 18:02取件"}, {"L", returned, "已退回", "已于2024/05/09 10:00退回"},
                {"L", "10", "滞留件"}, {"L", agentFor, "请扫码领取"},
                {"S", "11", "已收件", "已于2024/05/08 19:30取件"}, {"S", "8", "已退回", "已于2024/05/04 10:00退回"},
                {"S", "9", "签收"}, {"S", "5", "取消代领"}, {"S", "6", "签收"}};
        for (String[] c : cases) {
            Intent intent = new Intent().putExtra("id", c[1]);
            Class<? extends Activity> type = c[0].equals("L") ? PickupLockerDetailActivity_.class : PickupShelfDetailActivity_.class;
            Activity detail = start(type, intent);
            shows(detail, Arrays.copyOfRange(c, 2, c.length));
            // The pending layout shows only for parcels still to be collected, recognised by their
            // action text; the agent layout only when cancelling an agent is offered.
            boolean pending = c[2].equals("签收") || c[2].equals("请扫码领取") || c[2].equals("取消代领");
            // The parcel id is the assert message, so a failure names its case.
            assertEquals(c[1], pending ? View.VISIBLE : View.GONE, detail.findViewById(R.id.layout_pending).getVisibility());
            boolean agentButton = c[2].equals("取消代领");
            assertEquals(c[1], agentButton ? View.VISIBLE : View.GONE, detail.findViewById(R.id.layout_agent).getVisibility());
            // Back finishes the detail, and the next start destroys it before opening the next
            // case.
            detail.findViewById(R.id.btn_back).performClick();
        }
    }
}
