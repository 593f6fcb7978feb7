/*
 * Hosts the three-tab home screen (parcel list, delivery list, profile), with all three fragments
 * kept in one container and switched by hiding and showing rather than replacing. initViews runs
 * once the views are bound. It builds or recovers the fragments, starts a single location request,
 * schedules a message poll five seconds out, starts push work with a custom notification look, and
 * decides whether the pickup tip overlay shows. On a tab click, switchTab resets every tab to its
 * default style, then the click handler highlights the chosen tab. Leaving needs two back presses
 * within two seconds, and onDestroy stops location and cancels the pending poll.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Notification;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvefen.UpdateChecker;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.ui.delivery.DeliveryListFragment_;
import com.raldelin.youxiaoer.ui.delivery.ParcelListFragment;
import com.raldelin.youxiaoer.ui.delivery.ProfileFragment_;
import com.raldelin.youxiaoer.utils.Constant;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.SPUtils;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
	@ViewById LinearLayout homeTab, messageTab, mineTab;
	@ViewById ImageView homeIcon, messageIcon, mineIcon, extraIcon, pickupTipsView;
	@ViewById TextView homeLabel, messageLabel, mineLabel;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It stays zero until
	 * the first press, so the first press always shows the toast.
	 */
	long lastBackPressTime;
	ParcelListFragment homeFragment;
	DeliveryListFragment_ messageFragment;
	ProfileFragment_ mineFragment;
	
	/**
	 * Index of the visible tab: 0 home, 1 message, 2 mine. The same number, as a string, is the
	 * fragment's tag in the fragment manager.
	 */
	private int currentTab = 0;
	/**
	 * Holds the three tab fragments in tab order once initFragments has run; switchTab indexes it
	 * with the tab number.
	 */
	private List<Fragment> fragments;
	private FragmentTransaction fragmentTransaction;
	private LocationClient locationClient;
	private MainLocationListener locationListener = new MainLocationListener(this);
	/**
	 * Created on first use by scheduleMsgPoll; onDestroy removes the poll callback only when the
	 * handler exists.
	 */
	Handler handler;
	Runnable msgPollTask = new MainMessagePollTask(this);
	
	/**
	 * Hides the current fragment and shows tab i, adding it under tag i on its first visit.
	 * Clicking the visible tab changes nothing. Example: after a restore where tag "2" was not
	 * found, the first switch to 2 takes the add branch; on a fresh start all three were added
	 * already, so it takes the show branch.
	 */
	private void switchTab(int i){
		if(currentTab != i){
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.hide(fragments.get(currentTab));
			if(!fragments.get(i).isAdded()){
				fragmentTransaction.add(R.id.fragment_container, fragments.get(i), "" + i).commit();
			}else{
				fragmentTransaction.show(fragments.get(i)).commit();
			}
			// Resets all three tabs to the default look; the click handler paints the selected tab
			// afterwards, so this must come before that highlight.
			resetTabStyles();
		}
		currentTab = i;
	}
	
	private void resetTabStyles(){
		homeIcon.setImageResource(R.drawable.ic_tab_home);
		messageIcon.setImageResource(R.drawable.ic_tab_discovery);
		mineIcon.setImageResource(R.drawable.ic_tab_mine);
		homeLabel.setTextColor(getResources().getColor(R.color.text_default_color));
		messageLabel.setTextColor(getResources().getColor(R.color.text_default_color));
		mineLabel.setTextColor(getResources().getColor(R.color.text_default_color));
	}
	
	/**
	 * Takes one of two paths. If the fragment manager already holds fragments, the existing ones
	 * are reused by tags "0", "1" and "2". Otherwise all three are created and added in one
	 * transaction, with only home shown.
	 */
	private void initFragments(){
		fragments = new ArrayList<Fragment>();
		FragmentManager fm = getSupportFragmentManager();
		// Reusing fragments found by tag avoids adding a second set into the same container when
		// the manager already has them.
		if(fm.getFragments() != null){
			homeFragment = (ParcelListFragment) fm.findFragmentByTag("0");
			if(fm.findFragmentByTag("1") != null){
				messageFragment = (DeliveryListFragment_)fm.findFragmentByTag("1");
			}else{
				// A fragment created here is not added yet; switchTab adds it under its tag on the
				// first visit.
				messageFragment = new DeliveryListFragment_();
			}
			if(fm.findFragmentByTag("2") != null){
				mineFragment = (ProfileFragment_)fm.findFragmentByTag("2");
			}else{
				mineFragment = new ProfileFragment_();
			}
			
			fragments.add(homeFragment);
			fragments.add(messageFragment);
			fragments.add(mineFragment);
			
			// Hides every attached fragment and then shows home, so the screen matches currentTab,
			// which starts at 0.
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			for(Fragment f : fragments){
				if(f.isAdded()){
					fragmentTransaction.hide(f);
				}
			}
			fragmentTransaction.show(homeFragment).commit();
		}else{
			homeFragment = new ParcelListFragment();
			messageFragment = new DeliveryListFragment_();
			mineFragment = new ProfileFragment_();
			
			fragments.add(homeFragment);
			fragments.add(messageFragment);
			fragments.add(mineFragment);
			
			// Adding all three up front means later switches only show and hide, and each fragment
			// keeps its state while another tab is visible.
			getSupportFragmentManager().beginTransaction()
			
			.add(R.id.fragment_container, fragments.get(0), "" + 0).show(fragments.get(0))
			
			.add(R.id.fragment_container, fragments.get(1), "" + 1).hide(fragments.get(1))
			
			.add(R.id.fragment_container, fragments.get(2), "" + 2).hide(fragments.get(2)).commit();
		}
	}
	
	/**
	 * Asks for location results in bd09ll coordinates, with address and location description,
	 * delivered to locationListener. A scan span of 0 requests no periodic updates.
	 */
	private void startLocation(){
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		// initialize location option
		LocationClientOption locOptions = new LocationClientOption();
		locOptions.setOpenGps(true);
		locOptions.setCoorType("bd09ll");
		locOptions.setScanSpan(0);
		locOptions.setIsNeedAddress(true);
        locOptions.setIsNeedLocationDescribe(true);
		locOptions.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationClient.setLocOption(locOptions);
		locationClient.start();
	}
	
	/**
	 * Posts msgPollTask once, five seconds from now; this method never repeats it, and onDestroy
	 * removes it if it is still pending.
	 */
	private void scheduleMsgPoll(){
		if(handler == null){
			handler = new Handler();
		}
		handler.postDelayed(msgPollTask, 5000);
	}
	
	/**
	 * Sets the default look for push notifications: the custom layout with its icon, title and
	 * text view ids, cancel on tap, vibration, the launcher icon in the status bar, a layout
	 * background and a sound from the device's internal audio store.
	 */
	private void registerPush(){
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(R.layout.activity_notification, R.id.notification_icon, R.id.noti_title_view, R.id.noti_text_view);
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(R.drawable.ic_launcher);
        cBuilder.setLayoutDrawable(R.drawable.bg_action_sheet);
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
        PushManager.setDefaultNotificationBuilder(this, cBuilder);
	}

	@AfterViews
	void initViews(){
		// activityContext must be set first, because the update checker, SPUtils and the network
		// callbacks created later all receive it.
		activityContext = this;
		initFragments();
		startLocation();
		scheduleMsgPoll();
		
		// check update
		UpdateChecker checker = new UpdateChecker(activityContext);
		checker.setWarn(false);
		checker.checkUpdate("http://203.0.113.10:3000/version/getVersion.json");
		
		// baidu push
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, 
		Constant.getMetaValue(getApplicationContext(), "api_key"));
		
		registerPush();
		
		// The stored value is the version name at which the tip was dismissed. The tip shows when
		// nothing is stored or the value differs from the running version, so each new version
		// shows it once. Example: stored "1.0", running "1.1" makes it visible.
		String mainTabPickTips = SPUtils.get(activityContext, "has_show_pickup_tips", "").toString();
		if(TextUtils.isEmpty(mainTabPickTips) || !(mainTabPickTips.equals(Constant.getVersionName(activityContext)))){
			pickupTipsView.setVisibility(View.VISIBLE);
		}else{
			pickupTipsView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * switchTab runs before the highlight in each case, because it may reset every tab to the
	 * default style.
	 */
	@Click({R.id.home_tab, R.id.message_tab, R.id.mine_tab, R.id.pickup_tips_view})
	void onTabClick(View v){
		switch(v.getId()){
		case R.id.home_tab:
			switchTab(0);
			homeIcon.setImageResource(R.drawable.ic_tab_home_active);
			homeLabel.setTextColor(getResources().getColor(R.color.blue_50));
			break;
		case R.id.message_tab:
			switchTab(1);
			messageIcon.setImageResource(R.drawable.ic_tab_discovery_active);
			messageLabel.setTextColor(getResources().getColor(R.color.blue_50));
			break;
		case R.id.mine_tab:
			switchTab(2);
			mineIcon.setImageResource(R.drawable.ic_tab_mine_active);
			mineLabel.setTextColor(getResources().getColor(R.color.blue_50));
			break;
		case R.id.pickup_tips_view:
			// Recording the current version name here is what hides the tip on later launches
			// until the version changes.
			SPUtils.put(activityContext, "has_show_pickup_tips", Constant.getVersionName(activityContext));
			pickupTipsView.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Requests the unread count with an empty parameter map and hands the reply to
	 * MainUnreadCallback. requestParams is a shared field that each request replaces.
	 */
	public void getMsgData(){
		requestParams = new LinkedHashMap<String, String>();
		HttpUtils.get("http://203.0.113.10:3000/messages/unReadCount.json", requestParams, new MainUnreadCallback(this, activityContext));
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Stops location only if it was started, and removes the queued poll so the task does not
		// run after the activity is destroyed.
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
			locationClient = null;
		}
		if(handler != null){
			handler.removeCallbacks(msgPollTask);
		}
	}
	
	private void exitApp(){
		KeyboardUtils.hideKeyboard(this);
		finish();
	}
	
	/**
	 * A press more than 2000 ms after the last toast shows the toast again and restarts the
	 * window. A press within the window finishes the activity and posts MainExitRunnable one
	 * second later. Example: presses at 10000 and 11500 differ by 1500, so the second press exits.
	 */
	private void handleBackPress(){
		if(System.currentTimeMillis() - lastBackPressTime > 2000){
			T.showShort(activityContext, "再按一次退出");
			lastBackPressTime = System.currentTimeMillis();
		}else{
			exitApp();
			new Handler().postDelayed(new MainExitRunnable(this), 1000);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		// Only the first down event of a back press counts. Repeats from holding the key, and
		// every other key, go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBackPress();
			back = true;
		}else{
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}
	
}
