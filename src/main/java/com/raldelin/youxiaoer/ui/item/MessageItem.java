/*
 * Holder for one Message row. findViews caches the row's views, and onConfigViews attaches a click
 * listener that opens the message's details. onSetData casts the entry to Message, and bindMessage
 * shows its title, brief, formatted creation date and an unread marker.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Message;
import com.raldelin.youxiaoer.utils.DateUtils;

public class MessageItem extends ItemHolder {
	private ImageView unreadView;
	private TextView titleView;
	private TextView briefView;
	private TextView dateView;
	private RelativeLayout contentLayout;
	final MessageItemFactory factory;

	/**
	 * The caller passes the factory twice: once up to ItemHolder as the adapter argument and once
	 * kept in factory.
	 */
	protected MessageItem(MessageItemFactory factory, ViewGroup parent, MessageItemFactory adapter) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false), adapter);
		this.factory = factory;
	}

	@Override
	protected void findViews(View view) {
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		titleView = (TextView) view.findViewById(R.id.title_view);
		briefView = (TextView) view.findViewById(R.id.brief_view);
		dateView = (TextView) view.findViewById(R.id.date_view);
		unreadView = (ImageView) view.findViewById(R.id.unread_icon_view);
	}

	@Override
	protected void onConfigViews(Context context) {
		// The listener reads the bound Message only at click time, so a reused row opens whichever
		// message it shows at that moment.
		contentLayout.setOnClickListener(new MessageItemClickListener(this, context));
	}

	@Override
	protected void onSetData(int position, Object data) {
		// The cast throws ClassCastException for non-Message data; MessageItemFactory.isTarget
		// claims only Message instances.
		bindMessage(position, (Message) data);
	}

	protected void bindMessage(int position, Message message) {
		titleView.setText(message.getTitle());
		briefView.setText(message.getBrief());
		dateView.setText(DateUtils.getSimpleDateStr(message.getCreatedAt()));

		// The unread icon is visible only while the message has not been looked over; GONE also
		// frees the icon's layout space.
		if (!message.isLookover()) unreadView.setVisibility(View.VISIBLE);
		else unreadView.setVisibility(View.GONE);
	}
}
