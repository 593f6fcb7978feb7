/*
 * Drives MainActivity_ with the seed user logged in against the test server. The tests cover a
 * faked last-known GPS fix and a shadowed geocoder that feed the stored position, both location
 * labels and the parcel list's order; push binding, whose ids end up in the server's users table;
 * the profile tab's rows, each starting its screen or a dial intent; and the double back press
 * that finishes the activity.
 */
package com.raldelin.youxiaoer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.activity.AccountActivity;
import com.raldelin.youxiaoer.ui.activity.AddressListActivity_;
import com.raldelin.youxiaoer.ui.activity.MainActivity_;
import com.raldelin.youxiaoer.ui.activity.MessageListActivity_;
import com.raldelin.youxiaoer.ui.activity.SetActivity_;
import com.raldelin.youxiaoer.ui.activity.WebViewActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainScreenTest extends AppTestCase {

    /** The device's geocoder: one address for any position. */
    @Implements(Geocoder.class)
    public static class HereGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "杭州市西湖区古墩路12号");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HereGeocoder.class)
    public void locationIsSavedShownAndSentWithTheParcelList() throws Exception {
        // Set as the GPS provider's last known fix before the activity starts, so the screen finds
        // a position as soon as it asks.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2880);
        here.setLongitude(120.1205);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        loginSeedUser();
        final MainActivity_ main = start(MainActivity_.class, null);
        // Gives the location and geocoding callbacks 100 ms of shadow time; the checks that follow
        // need nothing from the network.
        idle(100);
        LatLng saved = UserStore.getMyLatLng(app);
        // A 1e-9 tolerance means the coordinates must reach the store unchanged, with no rounding
        // on the way.
        assertEquals(30.2880, saved.latitude, 1e-9);
        assertEquals(120.1205, saved.longitude, 1e-9);
        // The profile label and the header label must both show the geocoded address line.
        assertEquals("杭州市西湖区古墩路12号", ((TextView) main.findViewById(R.id.p_location_tv)).getText().toString());
        assertEquals("杭州市西湖区古墩路12号", ((TextView) main.findViewById(R.id.locationText)).getText().toString());

        // The list sent the position: the nearest site's parcels come first (else 文三路驿站's).
        idle(1100);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("B01号自提柜"));
        // The list's first visible text is the title of its first site group, so index 0 tells
        // which site sorted first.
        assertEquals("古荡驿站", texts(main.findViewById(R.id.list_rv)).get(0));
    }

    @Test
    public void pushBindRegistersTheIdsWithTheServer() throws Exception {
        loginSeedUser();
        final MainActivity_ main = start(MainActivity_.class, null);
        // The first row of the server's users table is the seed user; the same map is polled, so
        // the wait ends once the bind request has updated it.
        final Map<String, Object> user = server.table("users").get(0);
        waitUntil(() -> user.get("bpush_channel_id") != null);
        assertEquals(UserStore.getBpushUserId(main), user.get("bpush_user_id"));
        assertEquals(UserStore.getBpushChannelId(main), user.get("bpush_channel_id"));
        // The channel id must also be 19 characters long.
        assertEquals(19, UserStore.getBpushChannelId(main).length());
    }

    @Test
    public void profileShortcutsOpenTheirScreens() {
        loginSeedUser();
        MainActivity_ main = start(MainActivity_.class, null);
        // Switches to the profile tab first, where the shortcut rows are.
        main.findViewById(R.id.mine_tab).performClick();
        int[] rows = {R.id.edit_profile, R.id.user_address, R.id.user_msg, R.id.url_help, R.id.url_settings};
        Class<?>[] screens = {AccountActivity.class, AddressListActivity_.class, MessageListActivity_.class,
                WebViewActivity_.class, SetActivity_.class};
        // Each click is checked straight away because nextStarted takes one intent at a time; the
        // two arrays must stay aligned by index.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        main.findViewById(R.id.url_call).performClick();
        // The call row starts a dial intent rather than a screen, so it is checked by action and
        // data instead of by class.
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        loginSeedUser();
        MainActivity_ main = start(MainActivity_.class, null);
        // The same ACTION_DOWN event is sent twice: the first press shows only a toast and keeps
        // the activity, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        // Drop the exit runnable (App.exit calls System.exit) before anything runs the looper on.
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
    }
}
