/*
 * Binds a Send order to an inflated item_send row. It fills in the express number, the shortened
 * sender and receiver names, the patched time, the freight price and a status icon. Missing values
 * are shown as dash placeholders. The swipe layout reports opening and closing to the adapter, the
 * delete button goes to the adapter's deleteListener, and a tap on the content opens the order
 * detail. findViews must run before onConfigViews and onSetData, because both use the view fields
 * it sets.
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

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Send;
import com.raldelin.youxiaoer.session.OrderStatus;
import com.raldelin.youxiaoer.utils.DateUtils;
import com.raldelin.youxiaoer.utils.TextViewUtils;
import com.raldelin.youxiaoer.widget.BGASwipeItemLayout;

public class SendViewHolder extends ItemHolder {

	private ImageView statusIcon;
	private TextView  senderNameView;
	private TextView receiverNameView;
	private TextView  expressNoView;
	private TextView  priceView;
	private TextView  timeView;
	private RelativeLayout contentView;
	private TextView deleteView;
	private BGASwipeItemLayout swipeLayout;

	/**
	 * The factory this row belongs to; its listeners use the factory's fragment, deleteListener
	 * and swipeItemLayouts.
	 */
	final SendItemFactory adapter;

	/**
	 * Only factory is handed to ItemHolder; the adapter field is what the delete, detail and swipe
	 * listeners read.
	 */
	protected SendViewHolder(SendItemFactory adapter, ViewGroup parent, SendItemFactory factory) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_send, parent, false), factory);
		this.adapter = adapter;
	}

	@Override
	protected void findViews(View container) {
		senderNameView = (TextView) container.findViewById(R.id.item_sender_name);
		receiverNameView = (TextView) container.findViewById(R.id.item_receiver_name);
		expressNoView = (TextView) container.findViewById(R.id.item_express_no);
		priceView = (TextView) container.findViewById(R.id.item_price);
		timeView = (TextView) container.findViewById(R.id.item_time);
		statusIcon = (ImageView) container.findViewById(R.id.item_status_icon);
		contentView = (RelativeLayout) container.findViewById(R.id.item_content);
		deleteView = (TextView) container.findViewById(R.id.item_delete);
		swipeLayout = (BGASwipeItemLayout) container.findViewById(R.id.swipe_view);
	}

	@Override
	protected void onConfigViews(Context context) {
		swipeLayout.setDelegate(new SendSwipeDelegate(this));
		deleteView.setOnClickListener(new SendDeleteClickListener(this));
		contentView.setOnClickListener(new SendDetailClickListener(this, context));
	}

	@Override
	protected void onSetData(int position, Object item) {
		bindSend(position, (Send) item);
	}

	protected void bindSend(int position, Send data) {
		// A null or empty express number shows a dash placeholder instead, so the row keeps the
		// same layout before a number is assigned.
		if(!TextUtils.isEmpty(data.getExpressNO())){
			expressNoView.setText(data.getExpressNO());
		} else {
			expressNoView.setText("———— ———— ————");
		}
		// Both names go through TextViewUtils.setMaxLength with a limit of 5 before they are
		// shown.
		senderNameView.setText(TextViewUtils.setMaxLength(data.getSenderName(), 5));
		receiverNameView.setText(TextViewUtils.setMaxLength(data.getReceiverName(), 5));
		// DateUtils.getYMDT formats patchedAt only when it is non-empty; otherwise a placeholder
		// in the same date-time shape is shown.
		if(!TextUtils.isEmpty(data.getPatchedAt())){
			timeView.setText(DateUtils.getYMDT(data.getPatchedAt()));
		} else {
			timeView.setText("————/——/—— ——:——");
		}
		// The price is joined to the label by string concatenation. For example, a price of 12.5
		// is shown as 运费：￥12.5.
		if(data.getPrice() != null){
			priceView.setText("运费：￥" + data.getPrice());
		} else {
			priceView.setText("运费：￥ ——.——");
		}
		// Pick the status icon for the order state
		String status = data.getStatus();
		// createSuccess and waitPay share the wait-pay icon. A status that matches none of the
		// constants sets no icon, so the row keeps whatever image it showed before.
		if (status.equals(OrderStatus.createSuccess) || status.equals(OrderStatus.waitPay)) {
			statusIcon.setImageResource(R.mipmap.ic_status_wait_pay);
		} else if (status.equals(OrderStatus.paySuccess)) {
			statusIcon.setImageResource(R.mipmap.ic_status_paid);
		} else if (status.equals(OrderStatus.retreatClose)) {
			statusIcon.setImageResource(R.mipmap.ic_status_returned);
		} else if (status.equals(OrderStatus.sendFinish)) {
			statusIcon.setImageResource(R.mipmap.ic_status_finished);
		} else if (status.equals(OrderStatus.tradeClose)) {
			statusIcon.setImageResource(R.mipmap.ic_status_closed);
		}
	}
}
