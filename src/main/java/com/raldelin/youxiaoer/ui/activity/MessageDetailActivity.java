/*
 * Shows one message. initViews sets the header title and requests the detail for the "id" intent
 * extra through MessageDetailCallback, which receives this activity. showMessage fills the title,
 * brief and formatted creation time from the message field. The toolbar arrow and the back key
 * both hide the keyboard and finish the page.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.Message;
import com.raldelin.youxiaoer.utils.DateUtils;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.util.LinkedHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity {
	@ViewById TextView headerTitleView, titleView, briefView, timeView;
	/**
	 * Null until assigned outside this class, so showMessage may run only after that.
	 */
	Message message;
	
	final void showMessage(){
		titleView.setText(message.getTitle());
		briefView.setText(message.getBrief());
		// DateUtils.getYMDT formats the creation time before it is shown.
		timeView.setText(DateUtils.getYMDT(message.getCreatedAt()));
	}
	
	private void loadMessageDetail(){
		requestParams = new LinkedHashMap<String, String>();
		// A missing extra puts a null id into the request parameters.
		String id = getIntent().getStringExtra("id");
		requestParams.put("id", id);
		HttpUtils.get("http://203.0.113.10:3000/messages/getDetail.json?", requestParams, new MessageDetailCallback(this, activityContext));
	}
	
	private void exitPage(){
		KeyboardUtils.hideKeyboard(this);
		finish();
	}
	
	@AfterViews
	void initViews(){
		activityContext = this;
		headerTitleView.setText("消息详情");
		loadMessageDetail();
	}
	
	@Click(R.id.toolbar_arrow_back)
	void onClick(View v){
		switch(v.getId()){
		case R.id.toolbar_arrow_back:
			exitPage();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The first back press finishes the page and consumes the event. Any exception is logged
		// and the key falls through to the superclass.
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
}
