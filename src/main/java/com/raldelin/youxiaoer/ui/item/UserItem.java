/*
 * Holder for one User row. findViews caches the name, mobile and avatar views, and onConfigViews
 * sends content clicks to UserItemClickListener. onSetData casts the entry to User for bindUser,
 * which prefers the title over the username for the name and loads the avatar through Picasso with
 * CircleTransform applied.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.utils.CircleTransform;

public class UserItem extends ItemHolder {
	private TextView titleView;
	private TextView mobileView;
	private ImageView avatarView;
	private RelativeLayout contentLayout;
	final UserItemFactory factory;

	protected UserItem(UserItemFactory factory, ViewGroup parent, UserItemFactory adapter) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false), adapter);
		this.factory = factory;
	}

	@Override
	protected void findViews(View view) {
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		titleView = (TextView) view.findViewById(R.id.name_view);
		mobileView = (TextView) view.findViewById(R.id.mobile_text_view);
		avatarView = (ImageView) view.findViewById(R.id.avatar_view);
	}

	@Override
	protected void onConfigViews(Context context) {
		contentLayout.setOnClickListener(new UserItemClickListener(this));
	}

	@Override
	protected void onSetData(int position, Object data) {
		bindUser(position, (User) data);
	}

	protected void bindUser(int position, User user) {
		// If title and username are both empty, setText is not called and the name view keeps its
		// current text.
		if (!TextUtils.isEmpty(user.getTitle())) titleView.setText(user.getTitle());
		else if (!TextUtils.isEmpty(user.getUsername())) titleView.setText(user.getUsername());
		// The mobile number is shown as given, with no fallback when it is empty.
		mobileView.setText(user.getMobile());
		// 加载用户头像
		String url = user.getAvatarURL();
		String cuts = user.getAvatarCuts();
		// The avatar loads only when cuts is non-empty, else the default shows. Only the first
		// "|"-separated piece is appended, e.g. "u" with cuts "a|b" loads "ua".
		if (!TextUtils.isEmpty(cuts)) {
			String[] array = cuts.split("\\|");
			if (array != null) {
				url += array[0];
			}
			// CircleTransform is applied to the loaded image; the default avatar shows until
			// loading ends.
			Picasso.with(factory.context).load(url).placeholder(R.mipmap.default_avatar).transform(new CircleTransform()).into(avatarView);
		} else avatarView.setImageResource(R.mipmap.default_avatar);
	}
}
