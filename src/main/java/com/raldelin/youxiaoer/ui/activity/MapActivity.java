/*
 * Shows a map for one of three page types passed in the "type" extra. "取件地图" and "寄件地图" load up to
 * ten nearby sites from two different endpoints, while "站点地图" loads the detail of the Site passed
 * in the "site" extra. initMap centres the map on the stored user location and adds a blue marker.
 * The request callbacks then either add site markers through addSiteMarker or fill the info panel
 * through showSiteInfo. Marker clicks and walking-route results go to separate listener objects
 * that hold this activity, and the map view is paused, resumed and destroyed along with the
 * activity.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baoyz.actionsheet.ActionSheet.ActionSheetListener;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Site;
import com.raldelin.youxiaoer.bean.Spot;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.BitmapUtils;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_map)
public class MapActivity extends BaseActivity {
	@ViewById TextView titleView, nameView, phoneView, addressView;
	@ViewById ImageView locateButton;
	@ViewById MapView mapView;
	@ViewById RelativeLayout infoPanel;
	private BaiduMap baiduMap;
	WalkingRouteOverlay walkingOverlay;
	RoutePlanSearch routeSearch;
	/**
	 * Read once in initMap from UserStore. It is null when no location is stored, and then no
	 * route search or marker click listener is set up.
	 */
	LatLng myLatLng;
	List<Site> sites;
	/**
	 * The site whose detail is shown. For "站点地图" it comes from the intent, and loadSiteDetail and
	 * showSiteInfo read it.
	 */
	Site site;
	
	private LocationClient locationClient;
	/**
	 * Default value only; initViews replaces it with the intent's "type" extra.
	 */
	private String pageType = "取件地图";
	
	ActionSheetListener actionSheetListener = new MapNavigationSheetListener(this);
	
	
	final void moveMapTo(float zoom, LatLng target){
		// Starting from the current map status keeps its other settings. Only the target changes,
		// and the zoom changes only when it is positive, so a zoom of 0 or less keeps the current
		// zoom. The change is animated.
		MapStatus.Builder builder = new MapStatus.Builder(baiduMap.getMapStatus());
        builder.target(target);
        if(zoom > 0){
        	builder.zoom(zoom);
        }
        
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(u);
	}
	
	/**
	 * Add marker to the map.
	 */
	void addSiteMarker(Site site){
		// Sites with no spot or a missing coordinate are skipped without a marker. Coordinates are
		// strings, and a value that does not parse as a double is caught here, so the exception
		// does not reach the caller.
		try{
			Spot info = site.getSpot();
			if(info != null){
				if(info.getLatitude() != null && info.getLongitude() != null){
					View markerContent = LayoutInflater.from(activityContext).inflate(R.layout.view_map_marker, null);
					TextView title = (TextView)markerContent.findViewById(R.id.name_view);
					TextView countTV = (TextView)markerContent.findViewById(R.id.item_count);
					ImageView iconImage = (ImageView)markerContent.findViewById(R.id.site_image);
					title.setText(site.getTitle());
					countTV.setText(site.getParcelCount() + "");
					// The parcel count badge is replaced by the site image on the "寄件地图" page or
					// when the count is zero. Example: a count of 3 on "取件地图" shows "3".
					if(pageType.equals("寄件地图") || site.getParcelCount() == 0){
						countTV.setVisibility(View.GONE);
						iconImage.setVisibility(View.VISIBLE);
					}
					
					LatLng siteLoc = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
					// The icon is a bitmap snapshot of the inflated layout, so its texts and
					// visibility must be set before this line; later view changes will not appear
					// on the marker.
					BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getViewBitmap(markerContent));
					OverlayOptions markOptions = new MarkerOptions().position(siteLoc).icon(markerBitmap);
					Marker mark = (Marker) baiduMap.addOverlay(markOptions);
					// The spot travels with the marker as extra info under "info", so a marker
					// click can read it back.
					Bundle b = new Bundle();
					b.putSerializable("info", info);
					mark.setExtraInfo(b);
				}
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Decides only by whether a directory named after the package exists under /data/data.
	 */
	boolean isAppInstalled(String packageName){
		return new File("/data/data/" + packageName).exists();
	}
	
	/**
	 * Only obtaining baiduMap runs without a stored location. Without one, the map keeps its
	 * default view, routeSearch stays null and markers get no click listener.
	 */
	private void initMap(){
		myLatLng = UserStore.getMyLatLng(activityContext);
		baiduMap = mapView.getMap();
		if(myLatLng != null){
			walkingOverlay = new WalkingRouteOverlay(baiduMap);
			routeSearch = RoutePlanSearch.newInstance();
			routeSearch.setOnGetRoutePlanResultListener(routeListener);
			
			moveMapTo(16, myLatLng);
			baiduMap.setMyLocationEnabled(true);
			OverlayOptions ooMyLocation = new MarkerOptions().position(myLatLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_blue));
			baiduMap.addOverlay(ooMyLocation);
			baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
		}
	}
	
	/**
	 * Load detail for specified site.
	 */
	private void loadSiteDetail(){
		requestParams = new LinkedHashMap<String, String>();
		// Needs site to be non-null; initViews sets it from the intent just before calling this.
		requestParams.put("id", site.getId());
		HttpUtils.get("http://203.0.113.10:3000/site.json?", requestParams, new SiteDetailCallback(this, activityContext));
	}
	
	final void showSiteInfo(){
		infoPanel.setVisibility(View.VISIBLE);
		nameView.setText(site.getTitle());
		addressView.setText(site.getAddress());
		// The phone text changes only when a telephone is present, so an empty value leaves the
		// view's previous text, which the phone click then checks.
		if(!TextUtils.isEmpty(site.getTelephone())){
			phoneView.setText(site.getTelephone());
		}
	}
	
	/**
	 * Load sites around my location.
	 */
	private void loadNearbySites(){
		// Reads the stored location again rather than using the field. It sends page 0, limit 10
		// and the coordinate as "longitude,latitude", for example "116.40,39.91". Nothing is
		// requested when no location is stored.
		LatLng myLatLng = UserStore.getMyLatLng(activityContext);
		if(myLatLng != null){
			requestParams = new LinkedHashMap<String, String>();
			requestParams.put("page", "0");
			requestParams.put("limit", "10");
			requestParams.put("coordinate", myLatLng.longitude + "," + myLatLng.latitude);
			// "寄件地图" queries the endpoint for all sites; every other type queries the sites
			// endpoint.
			HttpUtils.get(pageType.equals("寄件地图") ? "http://203.0.113.10:3000/site/all.json?" : "http://203.0.113.10:3000/sites.json?", requestParams, new SiteListCallback(this, activityContext));
		}
	}
	
	private void exitPage(){
		KeyboardUtils.hideKeyboard(this);
		finish();
	}
	
	@AfterViews
	void initViews(){
		activityContext = this;
		// pageType must be set before initMap and the loads, which branch on it; a type outside
		// the three known ones loads nothing.
		pageType = getIntent().getStringExtra("type");
		titleView.setText(pageType);
		
		initMap();
		
		if(pageType.equals("取件地图")){
			loadNearbySites();
		}else{
			if(pageType.equals("站点地图")){
				site = (Site)getIntent().getSerializableExtra("site");
				loadSiteDetail();
			}else if(pageType.equals("寄件地图")){
				loadNearbySites();
			}
		}
	}
	
	@Click({R.id.toolbar_arrow_back, R.id.phone_view, R.id.locate_button})
	void onClick(View v){
		switch(v.getId()){
		case R.id.toolbar_arrow_back:
			exitPage();
			break;
		case R.id.locate_button:
			// Keeps the current zoom, or 16 when there is no map status, and recentres on the user
			// location read in initMap.
			float z = baiduMap.getMapStatus() != null ? baiduMap.getMapStatus().zoom 
					: 16;  
			moveMapTo(z, myLatLng);
			break;
		case R.id.phone_view:
			String phone = phoneView.getText().toString();
			// An empty phone text does nothing. Otherwise ACTION_DIAL opens the dialer with the
			// number filled in but does not place the call.
			if(!TextUtils.isEmpty(phone)){
				Intent phoneIntent = new Intent();
				phoneIntent.setAction(Intent.ACTION_DIAL);
				phoneIntent.setData(Uri.parse("tel:" + phone));
				startActivity(phoneIntent);
			}
			break;
		}
	}
	
	/**
	 * Field initialisers run when the object is constructed, before initViews, so initMap already
	 * finds this listener set even though it is declared further down.
	 */
	private OnGetRoutePlanResultListener routeListener = new WalkingRouteListener(this);
	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Tears down in order: location client, route search, the my-location layer, then the map
		// view itself, which is nulled last.
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
			locationClient = null;
		}
		if(routeSearch != null){
			routeSearch.destroy();
			routeSearch = null;
		}
		
		if(baiduMap != null){
			baiduMap.setMyLocationEnabled(false);
		}
		if(mapView != null){
			mapView.onDestroy();
		}
		mapView = null;
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		try{
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				exitPage();
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The map view gets the activity's pause and resume forwarded in both methods below.
		mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
}
