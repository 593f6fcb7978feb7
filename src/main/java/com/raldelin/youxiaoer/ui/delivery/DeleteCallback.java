/*
 * Handles the reply to deleting one delivery order at a fixed adapter position. A JSON object
 * reply with a non-empty message is toasted. Otherwise the row at position is removed from the
 * adapter, the add button is shown again, and the empty view appears once no items remain.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class DeleteCallback extends BaseCallback {

    final DeliveryListFragment fragment;
    /**
     * The same adapter index that deleteItem used to look up the order id is used here for
     * removeItem.
     */
    final int position;
    
    DeleteCallback(DeliveryListFragment fragment, Context context, int position) {
        super(context);
        this.fragment = fragment;
        this.position = position;
    }

	@Override
    public void onStart() {
    }

	@Override
    public void onFinish() {
    }

	@Override
    public void onSuccess(String responseString) {
    	try {
			Object result = new JSONTokener(responseString).nextValue();
			if (result instanceof JSONObject) {
				SimpleResponse message = JSON.parseObject(responseString, SimpleResponse.class);
				String error = message.getMessage();
				if (!TextUtils.isEmpty(error)) {
					T.showShort(context, error);
				} else {
					T.showShort(context, "删除成功");
					fragment.adapter.removeItem(position);
					
					// Showing the button undoes any hide caused by scrolling down, so it stays
					// reachable after the list shrinks.
					if (!fragment.addButton.isVisible())
						fragment.addButton.show();
					
					// Checked after removeItem, so deleting the last remaining row can bring the
					// count to 0 and reveal emptyView.
					if (fragment.adapter.getItemCount() == 0) {
						fragment.emptyView.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	@Override
    public void onFailed(Response response, Exception error) {
    }
}
