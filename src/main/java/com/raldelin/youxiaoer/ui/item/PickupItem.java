/*
 * Holder for one Pickup row inside a swipeable layout. findViews caches the row's views, and
 * onConfigViews connects the swipe delegate, the sign view and the content area to small listener
 * classes that report through PickupItemFactory. onSetData casts the entry to Pickup, and
 * bindPickup fills in the code line, courier logo and title, agent badge, status icon and divider,
 * then allows swiping only for status 1. Any exception while binding is printed and leaves the row
 * partly updated.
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
import com.raldelin.youxiaoer.bean.Agent;
import com.raldelin.youxiaoer.bean.Express;
import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.DateUtils;
import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

public class PickupItem extends ItemHolder {
	private ImageView expressIconView;
	private TextView titleText;
	private TextView infoText;
	private ImageView agentIconView;
	private ImageView statusIconView;
	private View dividerView;
	private RelativeLayout contentLayout;
	private BGASwipeItemLayout swipeLayout;
	private TextView signText;
	/**
	 * Shared owner of the context, the listeners and the opened-swipe list used by every row this
	 * factory builds.
	 */
	final PickupItemFactory factory;

	protected PickupItem(PickupItemFactory factory, ViewGroup parent, PickupItemFactory adapter) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup, parent, false), adapter);
		this.factory = factory;
	}

	@Override
	protected void findViews(View view) {
		// infoText is bound to title_view and titleText to express_title_view.
		infoText = (TextView) view.findViewById(R.id.title_view);
		titleText = (TextView) view.findViewById(R.id.express_title_view);
		expressIconView = (ImageView) view.findViewById(R.id.express_icon_view);
		agentIconView = (ImageView) view.findViewById(R.id.agent_icon_view);
		statusIconView = (ImageView) view.findViewById(R.id.status_icon_view);
		dividerView = view.findViewById(R.id.divider_view);
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		signText = (TextView) view.findViewById(R.id.sign_view);
		swipeLayout = (BGASwipeItemLayout) view.findViewById(R.id.swipe_layout);
	}

	@Override
	protected void onConfigViews(Context context) {
		swipeLayout.setDelegate(new PickupSwipeDelegate(this));
		signText.setOnClickListener(new PickupSignClickListener(this));
		contentLayout.setOnClickListener(new PickupItemClickListener(this));
	}

	@Override
	protected void onSetData(int position, Object data) {
		bindPickup(position, (Pickup) data);
	}

	protected void bindPickup(int position, Pickup pickup) {
		try {
			// 信息文本
			int receiverType = pickup.getReceiverType();
			// receiverType 0 shows the password after its label and 1 shows the shelf number; any
			// other value leaves the text the reused row already held.
			switch (receiverType) {
				case 0:
					infoText.setText("开箱码：" + pickup.getPassword());
					break;
				case 1:
					infoText.setText("提货码：" + pickup.getShelfNO());
					break;
			}
			// express logo
			Express express = pickup.getExpress();
			// Cleared first so that, if the branch below throws, the row does not keep the
			// previous pickup's title.
			titleText.setText("");
			if (express != null && express.getId() != null) {
				String url = express.getAvatarURL();
				String cuts = express.getAvatarCuts();
				if (!TextUtils.isEmpty(url)) {
					if (!TextUtils.isEmpty(cuts)) {
						// Only the first "|"-separated piece of cuts is appended, e.g. url "u"
						// with cuts "s1|s2" loads "us1".
						String[] array = cuts.split("\\|");
						if (array != null) {
							url += array[0];
						}
					}
					// The default avatar shows until Picasso finishes loading.
					Picasso.with(factory.context).load(url).placeholder(R.mipmap.default_avatar).into(expressIconView);
				} else expressIconView.setImageResource(R.mipmap.default_avatar);
				// The title is the express title, two spaces, then the inbox time formatted by
				// DateUtils.getYMDT.
				titleText.setText(express.getTitle() + "  " + DateUtils.getYMDT(pickup.getInboxTime()));
			} else {
				expressIconView.setImageResource(R.mipmap.default_avatar);
				titleText.setText(DateUtils.getYMDT(pickup.getInboxTime()));
			}
			// agent
			Agent agent = pickup.getAgent();
			// The badge shows the package icon when the agent's user id equals the stored user's
			// id and the agent icon otherwise; it is hidden when there is no agent user.
			if (agent != null && agent.getUser() != null) {
				User user = agent.getUser();
				if (user.getId().equals(UserStore.getUser(factory.context).getId())) {
					agentIconView.setVisibility(View.VISIBLE);
					agentIconView.setImageResource(R.mipmap.package_icon_small);
					// This replaces the code text set by the receiverType switch above, so the
					// order of these two steps matters.
					infoText.setText("请扫码领取");
				} else {
					agentIconView.setVisibility(View.VISIBLE);
					agentIconView.setImageResource(R.mipmap.agent_icon_small);
				}
			} else {
				agentIconView.setVisibility(View.GONE);// 不显示
			}
			// status
			int status = pickup.getStatus();
			// Statuses 1 to 4 each pick a selector icon; any other value keeps the icon already
			// shown.
			switch (status) {
				case 1:
					statusIconView.setImageResource(R.mipmap.secret_icon_selector);
					break;
				case 2:
					statusIconView.setImageResource(R.mipmap.ispickup_icon_selector);
					break;
				case 3:
					statusIconView.setImageResource(R.mipmap.signed_icon_selector);
					break;
				case 4:
					statusIconView.setImageResource(R.mipmap.undistributed_icon_selector);
					break;
			}
			// divider
			if (pickup.isFirstItem()) dividerView.setVisibility(View.GONE);
			else dividerView.setVisibility(View.VISIBLE);
			// 仅状态为1时允许滑动
			if (status == 1) {
				// The flag is set in both branches so a reused row does not keep the swipe ability
				// of its previous pickup.
				swipeLayout.setSwipeAble(true);
			} else {
				swipeLayout.setSwipeAble(false);
			}
		} catch (Exception e) {
			// Errors are only printed; the row keeps whatever was set before the failure.
			e.printStackTrace();
		}
	}
}
