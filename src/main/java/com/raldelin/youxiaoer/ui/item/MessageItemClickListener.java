/*
 * Click handler for a message row that opens MessageDetailActivity_ with the bound message's id as
 * the "id" extra.
 */
package com.raldelin.youxiaoer.ui.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.raldelin.youxiaoer.bean.Message;
import com.raldelin.youxiaoer.ui.activity.MessageDetailActivity_;

class MessageItemClickListener implements View.OnClickListener {
	final MessageItem item;
	final Context context;

	MessageItemClickListener(MessageItem item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Message message = (Message) item.getData();
		// Nothing opens when the row has no data yet or the message carries no id.
		if (message == null || message.getId() == null) return;
		Intent intent = new Intent(context, MessageDetailActivity_.class);
		intent.putExtra("id", message.getId());
		context.startActivity(intent);
	}
}
