/*
 * Robolectric tests for addresses and the account screen, run against the test server. The helpers
 * make up for what Robolectric lacks: drag builds touch sequences, pullToRefresh ends the
 * spinner's animation, and drawFrames draws so that swipe rows settle. Results pass between
 * activities through receiveResult with the original request intent. DeviceProvider is registered
 * under the contacts or media authority for the tests that need device data. Counts rely on the
 * seed user starting with three addresses.
 */
package com.raldelin.youxiaoer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Area;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.CoderUtils;
import com.raldelin.youxiaoer.utils.Constant;
import com.raldelin.youxiaoer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;

/** Addresses (list, add, edit, delete, area picker, contacts) and the account (profile, avatar). */
public class AddressAccountTest extends AppTestCase {

    /** Adds addresses for the token's user straight at the stand-in: test data, not the app's path. */
    private void addAddresses(String token, int n) throws Exception {
        // Each pass posts one form carrying the token header; i makes every row distinct, so i = 2
        // gives touch T2, mobile 13700000002 and address A2.
        for (int i = 0; i < n; i++) {
            // Proxy.NO_PROXY connects straight to the local port, whatever the proxy settings are.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                    + "/user/createAbode.json").openConnection(Proxy.NO_PROXY);
            c.setRequestProperty("token", token);
            c.setDoOutput(true);
            c.getOutputStream().write(("touch=T" + i + "&mobile=1370000000" + i + "&areaId=330106&address=A" + i).getBytes());
            // Reading the response sends the request and waits for it to complete; closing the
            // stream releases the connection.
            c.getInputStream().close();
        }
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.activity_address_list_recyclerView);
    }

    private static AddressListActivity_ openList(Intent intent) throws Exception {
        final AddressListActivity_ a = start(AddressListActivity_.class, intent);
        // Both conditions are needed: the adapter is set and the refresh spinner has stopped,
        // which means the first page has arrived.
        waitUntil(() -> list(a).getAdapter() != null && !a.refreshLayout.isRefreshing());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Sends a DOWN at (x, y), then ten MOVEs 10 ms apart, each one a tenth further along, then an
     * UP 110 ms after the start. With dx = -200 the moves reach x - 20, x - 40, and so on to x -
     * 200.
     */
    private static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Swipes the row open to the left and taps its delete button. */
    private static void swipeAndDelete(AddressListActivity_ a, View row) {
        // The drag starts at x = 300 on the row's vertical centre and goes 200 px left, yet the
        // content must stop at -80.
        drag(list(a), 300, row.getTop() + row.getHeight() / 2f, -200, 0);
        assertEquals(-80, row.findViewById(R.id.item_content).getLeft());
        row.findViewById(R.id.item_delete).performClick();
    }

    /** Pulls the list down; Robolectric ends the spinner's animation without View.onAnimationEnd, so the test calls it. */
    private static void pullToRefresh(ViewGroup layout) throws Exception {
        // Drags from near the top down by 400 px to pull the refresh spinner.
        drag(layout, 100, 20, 0, 400);
        idle(500);
        // onAnimationEnd is declared on View and is not public, so it is looked up there and made
        // accessible before it is invoked on each ImageView child.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }

    /** Draws frames, which Robolectric does not: a swipe row settles in computeScroll as it is drawn. */
    private static void drawFrames(Activity a) {
        // Draws onto a 320×480 bitmap 20 times, 20 ms apart, so 400 ms of clock passes for the
        // row's scroll to finish.
        Canvas c = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idle(20);
            a.getWindow().getDecorView().draw(c);
        }
    }

    /**
     * Joins the item names with single spaces and no leading space, for example "浙江省 北京市 广东省". The
     * cast means every adapter item must be an Area.
     */
    private static String items(Spinner s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getCount(); i++) {
            b.append(i == 0 ? "" : " ").append(((Area) s.getItemAtPosition(i)).getName());
        }
        return b.toString();
    }

    private static void press(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        // The idle lets work posted by the button's handler run before the test goes on.
        idle(100);
    }

    /** Saves the form and hands the editor's result back to the list, as returning to it would. */
    private static void saveAndReturn(AddressListActivity_ list, Intent request, final AddressEditActivity edit) throws Exception {
        // In these tests, the click on item_address_edit_area_layout is what submits the form; the
        // editor must finish before its result is read.
        edit.findViewById(R.id.item_address_edit_area_layout).performClick();
        waitUntil(edit::isFinishing);
        // The result goes back with the same request intent, so the list sees the request code it
        // started with.
        shadowOf(list).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void listPagesToTheEnd() throws Exception {
        // The three seed addresses plus nine added make twelve. The first load holds ten, and
        // scrolling to position 10 must fetch the last two.
        addAddresses(loginSeedUser().getToken(), 9);
        final AddressListActivity_ a = openList(null);
        assertEquals(10, a.addresses.size());
        list(a).scrollToPosition(10);
        waitUntil(() -> a.addresses.size() == 12);
        assertEquals("周八", a.addresses.get(11).getTouch());
    }

    @Test
    public void emptyListShowsEmptyViewAndPullRefreshes() throws Exception {
        User u = new User();
        // A new token for a mobile with no addresses makes the list start empty.
        u.setToken(server.issueToken("13912345678"));
        UserStore.setLogin(RuntimeEnvironment.getApplication(), u);
        final AddressListActivity_ a = openList(null);
        final View empty = a.findViewById(R.id.activity_address_list_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        addAddresses(u.getToken(), 1);
        pullToRefresh(a.refreshLayout);
        waitUntil(() -> empty.getVisibility() == View.GONE && !a.refreshLayout.isRefreshing());
        // After the refresh, the row added with touch T0 must appear.
        assertTrue(texts(list(a)).contains("T0"));
    }

    @Test
    public void selectModeReturnsTheTappedAddress() throws Exception {
        loginSeedUser();
        SendAddActivity_ send = start(SendAddActivity_.class, null);
        send.findViewById(R.id.receiverImage).performClick();
        // The list is started from the send screen's own request, which puts it in select mode, so
        // a tap returns an address.
        Intent request = nextStarted(send);
        AddressListActivity_ a = openList(request);
        // Taps the second row's content.
        list(a).getChildAt(1).findViewById(R.id.item_content).performClick();
        assertTrue(a.isFinishing());
        shadowOf(send).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("孙七", text(send, R.id.receiverNameInput));
        assertEquals("广东省深圳市南山区", text(send, R.id.receiverAreaInput));
    }

    @Test
    public void addAddressWithAreaPicker() throws Exception {
        loginSeedUser();
        final AddressListActivity_ list = openList(null);
        list.findViewById(R.id.activity_address_list_add_button).performClick();
        Intent request = nextStarted(list);
        AddressEditActivity edit = start(AddressEditActivity.class, request);
        type(edit, R.id.item_address_edit_name, "钱二");
        type(edit, R.id.item_address_edit_phone, "13700000012");
        type(edit, R.id.item_address_edit_address, "文一路1号");
        edit.findViewById(R.id.item_address_edit_area).performClick();
        final Dialog d = ShadowDialog.getLatestDialog();
        // The first province, its first city and that city's first district are chosen as they load.
        waitUntil(() -> items((Spinner) d.findViewById(R.id.dialog_address_picker_district)).startsWith("西湖区"));
        // Lets the spinner selections settle before confirming.
        idle(100);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("浙江省杭州市西湖区", text(edit, R.id.item_address_edit_area));

        saveAndReturn(list, request, edit);
        // Three seed addresses plus the new one make four.
        waitUntil(() -> list.addresses.size() == 4 && texts(list(list)).contains("钱二"));
    }

    @Test
    public void editAddress() throws Exception {
        loginSeedUser();
        final AddressListActivity_ list = openList(null);
        list(list).getChildAt(0).findViewById(R.id.item_content).performClick();
        Intent request = nextStarted(list);
        AddressEditActivity edit = start(AddressEditActivity.class, request);
        // The first row opens with its fields filled in.
        assertEquals("赵六", text(edit, R.id.item_address_edit_name));
        assertEquals("北京市朝阳区", text(edit, R.id.item_address_edit_area));
        type(edit, R.id.item_address_edit_name, "赵小六");

        saveAndReturn(list, request, edit);
        waitUntil(() -> texts(list(list)).contains("赵小六"));
        // The old name must be gone, so the edit replaced the row and did not add another.
        assertFalse(texts(list(list)).contains("赵六"));
    }

    @Test
    public void swipeDeleteConfirm() throws Exception {
        loginSeedUser();
        final AddressListActivity_ a = openList(null);
        View row = list(a).getChildAt(0);
        swipeAndDelete(a, row);
        // Backing out closes the row.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        drawFrames(a);
        // After cancelling, the row scrolls back to 0 only as frames are drawn.
        assertEquals(0, row.findViewById(R.id.item_content).getLeft());

        swipeAndDelete(a, row);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Three seed addresses less the deleted one leave two.
        waitUntil(() -> a.addresses.size() == 2 && !a.refreshLayout.isRefreshing());
        assertFalse(texts(list(a)).contains("赵六"));
    }

    /** The device's contacts (a picked contact's phone) and media (MediaStore.scanFile of a file:// capture output). */
    public static class DeviceProvider extends ContentProvider {
        /**
         * A path starting with /data/phones gets one data1 row holding a dashed phone number. Any
         * other URI gets one contact row with id 7.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor c = new MatrixCursor(phones ? new String[]{"data1"} : new String[]{"_id", "display_name"});
            c.addRow(phones ? new Object[]{"138-0000-1234"} : new Object[]{"7", "王五"});
            return c;
        }
        /**
         * Answers every method with the same EXTRA_STREAM URI.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactFillsPhoneAfterPermission() throws Exception {
        // Registers the provider under the contacts authority, so the picked contact's URI and its
        // phone query both resolve.
        Robolectric.buildContentProvider(DeviceProvider.class).create("com.android.contacts");
        loginSeedUser();
        AddressEditActivity edit = start(AddressEditActivity.class, null);
        edit.findViewById(R.id.item_address_edit_contact_button).performClick();
        String[] asked = shadowOf(edit).getLastRequestedPermission().requestedPermissions;
        // Refused: the app points at its settings page.
        edit.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted(edit).getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        edit.findViewById(R.id.item_address_edit_contact_button).performClick();
        Intent pick = nextStarted(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // The dashes are stripped: 138-0000-1234 becomes 13800001234.
        assertEquals("13800001234", text(edit, R.id.item_address_edit_phone));
    }

    @Test
    public void incompleteAddressIsRefusedAndAreaPickerLoadsChildrenOfTheChosenArea() throws Exception {
        loginSeedUser();
        AddressEditActivity edit = start(AddressEditActivity.class, null);
        type(edit, R.id.item_address_edit_name, "钱二");
        type(edit, R.id.item_address_edit_phone, "13700000012");
        type(edit, R.id.item_address_edit_address, "文一路1号");
        edit.findViewById(R.id.item_address_edit_area_layout).performClick();
        // The area is still empty, so saving is refused and the screen stays open.
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.item_address_edit_area).performClick();
        final Dialog d = ShadowDialog.getLatestDialog();
        final Spinner province = (Spinner) d.findViewById(R.id.dialog_address_picker_province);
        final Spinner city = (Spinner) d.findViewById(R.id.dialog_address_picker_city);
        final Spinner district = (Spinner) d.findViewById(R.id.dialog_address_picker_district);
        // With defaults, the districts shown are those of the first city of the first province.
        waitUntil(() -> items(district).equals("西湖区 上城区 拱墅区"));
        assertEquals("浙江省 北京市 广东省", items(province));
        // Changing the city reloads the districts; changing the province reloads the cities and
        // then the districts.
        city.setSelection(1);
        waitUntil(() -> items(district).equals("海曙区 鄞州区"));
        province.setSelection(1);
        waitUntil(() -> items(city).equals("北京市") && items(district).equals("朝阳区 海淀区"));
        idle(100);
        district.setSelection(1);
        idle(100);
        press(d, DialogInterface.BUTTON_POSITIVE);
        // A city named as its province is shown once.
        assertEquals("北京市海淀区", text(edit, R.id.item_address_edit_area));
        assertFalse(edit.isFinishing());
    }

    /** Taps the avatar and waits for the picker that opens once the upload token is in. */
    private static Dialog openAvatarPicker(final AccountActivity a) throws Exception {
        a.findViewById(R.id.avatar).performClick();
        // The picker is waited for until it is showing, since it opens only after an asynchronous
        // step.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the crop request as the crop screen would: a 200 px image written where it was asked for. */
    private static void crop(AccountActivity a, Intent request) throws Exception {
        // Writes the JPEG at the EXTRA_OUTPUT path, creating the parent directory first.
        File out = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // No data intent is passed: the result is only an OK, and the file written above is what
        // stands as the crop.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editProfileShowsOnProfileTab() throws Exception {
        loginSeedUser();
        // The controller is kept, so the test can pause and resume the main screen later.
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        main.get().findViewById(R.id.mine_tab).performClick();
        idle(100);
        main.get().findViewById(R.id.edit_profile).performClick();
        final AccountActivity a = start(AccountActivity.class, nextStarted(main.get()));
        assertEquals("张三", text(a, R.id.usernameInput));
        type(a, R.id.usernameInput, "张小三");
        type(a, R.id.titleInput, "张经理");
        type(a, R.id.idCardInput, "330106199001015678");
        // The seed login stores no email.
        a.findViewById(R.id.submit).performClick();
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        type(a, R.id.emailInput, "z3@example.com");
        a.findViewById(R.id.submit).performClick();
        waitUntil(a::isFinishing);

        User u = UserStore.getUser(a);
        assertEquals("张小三 张经理 330106199001015678 z3@example.com",
                u.getUsername() + " " + u.getTitle() + " " + u.getIdCard() + " " + u.getEmail());
        // Pausing and resuming the main screen must bring the edited name and title onto the
        // profile tab.
        main.pause().resume();
        idle(100);
        assertTrue(texts(main.get().findViewById(R.id.user_name).getRootView()).containsAll(Arrays.asList("张小三", "张经理")));
    }

    @Test
    public void avatarFromAlbumUploadsShowsAndIsStored() throws Exception {
        loginSeedUser();
        final AccountActivity a = start(AccountActivity.class, null);
        openAvatarPicker(a).findViewById(R.id.btn_album).performClick();
        // The album answers with a content URI, which must become the crop request's data.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent cropRequest = nextStarted(a);
        assertEquals("content://media/external/images/1", cropRequest.getData().toString());
        crop(a, cropRequest);
        // The upload (the crop halved to 100 px) shows once Picasso has it from the stand-in's files.
        final ImageView avatar = (ImageView) a.findViewById(R.id.avatar);
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
        // A second crop whose file cannot be opened says so, and the first one's bitmap is not sent again.
        openAvatarPicker(a).findViewById(R.id.btn_album).performClick();
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        cropRequest = nextStarted(a);
        // Deleting the output file makes the second crop unreadable.
        new File(((Uri) cropRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
        shadowOf(a).receiveResult(cropRequest, Activity.RESULT_OK, null);
        assertEquals("未能找到裁剪图片", ShadowToast.getTextOfLatestToast());

        type(a, R.id.idCardInput, "330106199001011234");
        type(a, R.id.emailInput, "zhangsan@example.com");
        a.findViewById(R.id.submit).performClick();
        waitUntil(a::isFinishing);
        // The stored avatar cuts, decoded, must equal the activity's avatarCuts, so the failed
        // second crop did not replace them.
        assertEquals(a.avatarCuts, CoderUtils.decode((String) SPUtils.get(a, "user_avatar_cuts", "")));
    }

    @Test
    public void cameraAsksPermissionThenCropsThePhoto() throws Exception {
        // Registers the provider under the media authority for the scan of the captured file.
        Robolectric.buildContentProvider(DeviceProvider.class).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginSeedUser();
        final AccountActivity a = start(AccountActivity.class, null);
        openAvatarPicker(a).findViewById(R.id.btn_camera).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 0 with 0 (PERMISSION_GRANTED) reports the grant, which lets the capture
        // intent start.
        a.onRequestPermissionsResult(0, asked, new int[]{0});
        Intent capture = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        Intent cropRequest = nextStarted(a);
        // The crop source must be the camera file image.jpg under Constant.CAMERA_PATH.
        assertEquals("file://" + Constant.CAMERA_PATH + "image.jpg", cropRequest.getData().toString());
        crop(a, cropRequest);
    }
}
