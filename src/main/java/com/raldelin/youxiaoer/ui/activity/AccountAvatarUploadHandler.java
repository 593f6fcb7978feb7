/*
 * Handles the result of an image upload to Qiniu storage for the account screen. On success it
 * shows a toast, stores the returned base url and cut suffixes on the activity, and loads a
 * preview into the avatar view with Picasso. On failure it shows the error text from the upload
 * info. In both cases it then dismisses the progress dialog and clears the upload token and key.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.squareup.picasso.Picasso;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.utils.T;

import org.json.JSONObject;

class AccountAvatarUploadHandler implements UpCompletionHandler {

	final AccountActivity activity;

	AccountAvatarUploadHandler(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		Log.d("qiniu", key + ",\r\n " + info + ",\r\n " + response);
		if (info.isOK()) {
			T.showShort(activity.activityContext, "头像上传成功");
			activity.avatarUrl = response.optString("url", "");
			activity.avatarCuts = response.optString("cuts", "");
			if (!TextUtils.isEmpty(activity.avatarUrl) && !TextUtils.isEmpty(activity.avatarCuts)) {
				String avatarUrl = activity.avatarUrl;
				// The cuts value is a pipe-separated list, and only its first entry is appended to
				// the base url: url "base" with cuts "-s|-m" loads "base-s".
				String[] avatarCuts = activity.avatarCuts.split("\\|");
				if (avatarCuts != null) {
					avatarUrl = activity.avatarUrl + avatarCuts[0];
				}
				Picasso.with(activity.activityContext)
						.load(avatarUrl)
						.placeholder(R.mipmap.ic_avatar_default)
						.into(activity.avatarView);
			}
		} else {
			T.showShort(activity.activityContext, info.error);
		}
		activity.progressDialog.dismiss();
		//清空上传key
		activity.uploadToken = "";
		activity.uploadKey = "";
	}
}
