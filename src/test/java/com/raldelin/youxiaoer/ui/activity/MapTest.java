/*
 * Robolectric tests of the map screen, which is reached from the main screen. Each test logs in a
 * seed user and may save a location. It then taps a view that launches the map and starts the map
 * from the captured intent. Finally it inspects the map's overlays, camera status and marker
 * views. Site markers are the Markers that carry extra info, and each marker's on-screen view is
 * the MapView child whose tag is that Marker. Tapping a marker opens an ActionSheet with four
 * fixed choices; the tests pick one and check the toast, any started intent, or the drawn Polyline
 * route.
 */
package com.raldelin.youxiaoer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baoyz.actionsheet.ActionSheet;
import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.session.UserStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Native graphics: marker icons are real bitmaps, so a test can see whether the count box is drawn.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends AppTestCase {

    /**
     * Serves both as the saved user location and as the expected camera target and route start
     * point.
     */
    static final LatLng HOME = new LatLng(30.2741, 120.1551);

    /** Logs in, saves the location and shows the main screen with its parcel list loaded. */
    private MainActivity_ main(LatLng location) throws Exception {
        loginSeedUser();
        // A null location skips saving, which leaves the user with no stored position.
        if (location != null) {
            UserStore.setMyLatLng(RuntimeEnvironment.getApplication(), location);
        }
        final MainActivity_ main = start(MainActivity_.class, null);
        // A site title appearing anywhere in the window text shows the parcel list has arrived;
        // later steps click rows of that list.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("文三路驿站"));
        return main;
    }

    /** Opens the map the view's tap asks for and waits for its site markers. */
    private MapActivity_ openMap(Activity from, View tapped, String type, int markers) throws Exception {
        tapped.performClick();
        // The tap only records the intent; the map is started separately from that intent so its
        // extras reach it as they would in the app.
        Intent intent = nextStarted(from);
        assertEquals(type, intent.getStringExtra("type"));
        final MapActivity_ map = start(MapActivity_.class, intent);
        // Waits until the number of site markers equals the expected count, not merely until some
        // are present.
        waitUntil(() -> siteMarkers(map).size() == markers);
        assertEquals(type, map.titleView.getText().toString());
        return map;
    }

    private static BaiduMap map(MapActivity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    private static List<Marker> siteMarkers(MapActivity activity) {
        List<Marker> out = new ArrayList<Marker>();
        for (Overlay o : map(activity).getOverlays()) {
            // Markers without extra info, and non-marker overlays such as a route Polyline, are
            // left out.
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    /** The view that the map shows the marker as. */
    private static ImageView markerView(MapActivity activity, Marker marker) {
        MapView mapView = (MapView) activity.findViewById(R.id.mapView);
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // Compares by identity: the view's tag is the Marker object itself.
            if (mapView.getChildAt(i).getTag() == marker) {
                return (ImageView) mapView.getChildAt(i);
            }
        }
        // Fails the test instead of returning null when the marker has no view.
        throw new AssertionError("no view for marker");
    }

    /** Whether the marker's icon shows the orange parcel count box (else the site icon). */
    private static boolean showsCount(MapActivity activity, Marker marker) {
        Bitmap icon = ((BitmapDrawable) markerView(activity, marker).getDrawable()).getBitmap();
        // Samples the pixel centred horizontally, two rows above the bottom edge. For a 40x60 icon
        // that is (20, 58). The match must be exact, so it depends on the native graphics mode
        // drawing real pixels.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() - 2) == 0xFFF57C00;
    }

    /** Taps the marker's view on the map and picks the titled choice of the sheet it opens. */
    private static void tapAndChoose(MapActivity activity, Marker marker, String title) {
        markerView(activity, marker).performClick();
        // Lets the sheet fragment be added before it is looked for.
        idle(100);
        ActionSheet sheet = null;
        // Keeps the last added ActionSheet, because earlier taps in the same test leave older
        // sheets behind.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActionSheet && f.isAdded()) {
                sheet = (ActionSheet) f;
            }
        }
        // Treats every child of the sheet's view as a Button; a NullPointerException follows if no
        // sheet was found.
        ViewGroup buttons = (ViewGroup) sheet.getView();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            titles.add(((Button) buttons.getChildAt(i)).getText().toString());
        }
        // The order is fixed, so indexOf maps a title to its child, e.g. the route-planning title
        // to index 2.
        assertEquals(Arrays.asList("百度地图", "高德地图", "路线规划", "取消"), titles);
        buttons.getChildAt(titles.indexOf(title)).performClick();
        idle(100);
    }

    private static LatLng spot(Site site) {
        // Spot coordinates are stored as strings, so they are parsed to compare with a marker
        // position through LatLng equality.
        return new LatLng(Double.parseDouble(site.getSpot().getLatitude()), Double.parseDouble(site.getSpot().getLongitude()));
    }

    @Test
    public void pickupMapFromParcelsTabShowsNearbySitesWithCounts() throws Exception {
        MainActivity_ main = main(HOME);
        MapActivity_ map = openMap(main, main.findViewById(R.id.p_location_tv), "取件地图", 3);
        List<Marker> markers = siteMarkers(map);
        List<String> seen = new ArrayList<String>();
        // Marker i must sit at site i, so markers are added in the order of the sites list.
        for (int i = 0; i < 3; i++) {
            Site site = map.sites.get(i);
            seen.add(site.getTitle() + site.getParcelCount());
            assertEquals(spot(site), markers.get(i).getPosition());
            assertTrue(showsCount(map, markers.get(i)));
        }
        // Each entry is a title followed by its parcel count.
        assertEquals(Arrays.asList("武林驿站1", "文三路驿站3", "古荡驿站2"), seen);
        assertEquals(HOME, map(map).getMapStatus().target);
        // A delta of 0 demands exactly zoom 13.
        assertEquals(13f, map(map).getMapStatus().zoom, 0);
    }

    @Test
    public void sendMapFromSendTabShowsAllSitesWithoutCounts() throws Exception {
        MainActivity_ main = main(HOME);
        main.findViewById(R.id.message_tab).performClick();
        // Advances 1100 ms so the send tab's content is in place before its location layout is
        // tapped.
        idle(1100);
        MapActivity_ map = openMap(main, main.findViewById(R.id.locationLayout), "寄件地图", 3);
        for (Marker marker : siteMarkers(map)) {
            assertFalse(showsCount(map, marker));
        }
        assertEquals(HOME, map(map).getMapStatus().target);
    }

    @Test
    public void siteMapFromSiteRowShowsInfoPanelAndDials() throws Exception {
        MainActivity_ main = main(HOME);
        // The first site title in the list; its parent is the clickable row.
        TextView row = (TextView) main.findViewById(R.id.item_sitetitle);
        MapActivity_ map = openMap(main, (View) row.getParent(), "站点地图", 1);
        waitUntil(() -> map.infoPanel.getVisibility() == View.VISIBLE);
        // Panel texts come in order: name, address, phone.
        assertEquals(Arrays.asList("武林驿站", "杭州市拱墅区武林路8号", "0571-88000003"), texts(map.infoPanel));
        assertEquals(row.getText().toString(), map.nameView.getText().toString());
        assertEquals(spot(map.site), map(map).getMapStatus().target);
        map.phoneView.performClick();
        Intent dial = nextStarted(map);
        // A dial intent only prefills the number; the tel: URI is built from the panel's phone
        // text.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000003", dial.getDataString());
    }

    @Test
    public void markerTapOffersAppsAndDrawsWalkingRoute() throws Exception {
        MainActivity_ main = main(HOME);
        MapActivity_ map = openMap(main, main.findViewById(R.id.p_location_tv), "取件地图", 3);
        // The second site marker; the same marker is tapped for every choice below.
        Marker marker = siteMarkers(map).get(1);
        // The map apps are not installed here: the choice says so and starts nothing.
        tapAndChoose(map, marker, "百度地图");
        assertEquals("没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        tapAndChoose(map, marker, "高德地图");
        assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        // Null confirms that neither map-app choice launched an activity.
        assertNull(nextStarted(map));

        tapAndChoose(map, marker, "路线规划");
        Polyline route = null;
        for (Overlay o : map(map).getOverlays()) {
            if (o instanceof Polyline) {
                route = (Polyline) o;
            }
        }
        // The route is exactly two points, from the saved location to the marker.
        assertEquals(Arrays.asList(HOME, marker.getPosition()), route.getPoints());
        // Recorded so the locate check can confirm the zoom is kept.
        float spanZoom = map(map).getMapStatus().zoom;
        // Drawing the route moved the camera away from the saved location.
        assertFalse(HOME.equals(map(map).getMapStatus().target));
        // The locate button re-centres on the user at the zoom the route left.
        map.locateButton.performClick();
        assertEquals(HOME, map(map).getMapStatus().target);
        assertEquals(spanZoom, map(map).getMapStatus().zoom, 0);
    }

    @Test
    public void routeSearchFailureShowsToast() throws Exception {
        // Standing on the site itself: the walking search finds no route.
        Site site = new Site();
        // Only the id is set on the site passed in the intent.
        site.setId("1");
        loginSeedUser();
        UserStore.setMyLatLng(RuntimeEnvironment.getApplication(), new LatLng(30.2786, 120.1383));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity_.class)
                .putExtra("type", "站点地图").putExtra("site", site);
        final MapActivity_ map = start(MapActivity_.class, intent);
        waitUntil(() -> siteMarkers(map).size() == 1);
        tapAndChoose(map, siteMarkers(map).get(0), "路线规划");
        assertEquals("路线规划失败！", ShadowToast.getTextOfLatestToast());
        // After the failure no Polyline overlay is left on the map.
        for (Overlay o : map(map).getOverlays()) {
            assertFalse(o instanceof Polyline);
        }
    }

    @Test
    public void withoutSavedLocationOnlyTheSiteMapShowsASite() throws Exception {
        MainActivity_ main = main(null);
        // Both location-dependent types are started directly with only the type extra.
        for (String type : new String[]{"取件地图", "寄件地图"}) {
            Intent intent = new Intent(main, MapActivity_.class).putExtra("type", type);
            MapActivity_ map = start(MapActivity_.class, intent);
            idle(500);
            // The site list stays null rather than becoming empty.
            assertNull(map.sites);
            assertTrue(map(map).getOverlays().isEmpty());
            // With no location, tapping locate must not throw; nothing else is checked.
            map.findViewById(R.id.locate_button).performClick();
        }
        // The site map needs no location of the user: the site's marker and panel show.
        TextView row = (TextView) main.findViewById(R.id.item_sitetitle);
        MapActivity_ map = openMap(main, (View) row.getParent(), "站点地图", 1);
        waitUntil(() -> map.infoPanel.getVisibility() == View.VISIBLE);
        // Exactly one overlay: the site's marker and no user marker.
        assertEquals(1, map(map).getOverlays().size());
        assertEquals(spot(map.site), map(map).getMapStatus().target);
    }
}
