package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.Constant;
import com.raldelin.youxiaoer.utils.SPUtils;

/**
 * Runs from the splash screen (and from the guide once it is seen) and picks the first screen: the
 * guide, login or main.
 */
class SplashGuideRunnable implements Runnable {

	final BaseActivity activity;

	SplashGuideRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String oldVersionName = SPUtils.get(activity.activityContext, "has_show_guide", "").toString();
		if (TextUtils.isEmpty(oldVersionName) || !oldVersionName.equals(Constant.getVersionName(activity.activityContext))) {
			//第一次打开App界面或版本更新后，打开引导页
			activity.startActivity(new Intent(activity.activityContext, GuideActivity.class));
		} else {
			// 问一下保存登录状态的文件中有没有用户对象 有->登录成功 没有->跳转登录
			User user = UserStore.getUser(activity.activityContext);
			// A stored user without an id counts as logged out.
			if (user == null || TextUtils.isEmpty(user.getId())) {
				activity.startActivity(new Intent(activity.activityContext, LoginActivity_.class));
			} else {
				activity.startActivity(new Intent(activity.activityContext, MainActivity_.class));
			}
		}
		// The splash finishes in every branch, so pressing back never returns to it.
		activity.finish();
	}
}
