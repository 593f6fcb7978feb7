/*
 * Shows the signed-in user's profile tab and routes its menu entries to other screens.
 * AndroidAnnotations builds a ProfileFragment_ subclass from this class; it inflates the layout,
 * binds each @ViewById field to the view whose id matches the field name, and calls initViews
 * after that binding. onResume rereads the stored user each time the tab appears, so name, title
 * and avatar changes made elsewhere are shown on return. setUnreadMsgCount is public so the host
 * activity can update the badge.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.activity.MainActivity_;
import com.raldelin.youxiaoer.ui.activity.MessageListActivity_;
import com.raldelin.youxiaoer.ui.activity.WebViewActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile)
public class ProfileFragment extends com.raldelin.youxiaoer.ui.delivery.BaseFragment {

    @ViewById
    TextView nameView;

    @ViewById
    TextView titleView;

    @ViewById
    ImageView avatarView;

    @ViewById
    TextView unreadBadge;

    @ViewById
    TextView greetingView;

    @ViewById
    ImageView hiddenImage;

    /**
     * Runs after the views are bound, so the fields are non-null here. It hides the spare image
     * and sets the header text.
     */
    @AfterViews
    void initViews() {
        context = getActivity();
        hiddenImage.setVisibility(View.GONE);
        greetingView.setText("我");
    }

    @Override
    public void onResume() {
        super.onResume();
        context = getActivity();
        User user = UserStore.getUser(context);
        // An empty name or title leaves the previous text in place instead of blanking the view.
        if (!TextUtils.isEmpty(user.getUsername())) {
            nameView.setText(user.getUsername());
        }
        if (!TextUtils.isEmpty(user.getTitle())) {
            titleView.setText(user.getTitle());
        }
        UserStore.setUserAvatar(context, avatarView, R.drawable.default_avatar);
    }

    /**
     * Each listed id must exist in the layout, otherwise the generated subclass cannot attach its
     * click handler.
     */
    @Click({
            R.id.edit_profile, R.id.user_msg, R.id.user_address,
            R.id.url_call, R.id.url_help, R.id.url_settings
    })
    void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.edit_profile:
                Intent profileIntent = new Intent(context, com.raldelin.youxiaoer.ui.activity.AccountActivity.class);
                startActivity(profileIntent);
                break;
            case R.id.user_address:
                Intent addressIntent = new Intent(context, com.raldelin.youxiaoer.ui.activity.AddressListActivity_.class);
                startActivity(addressIntent);
                break;
            case R.id.user_msg:
                Intent msgIntent = new Intent(context, MessageListActivity_.class);
                // Request code 1 is matched in onActivityResult to refresh message data after the
                // list closes.
                startActivityForResult(msgIntent, 1);
                break;
            case R.id.url_call:
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the service number filled in; the user
                // still places the call.
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(R.string.service_phone));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.url_help:
                Intent helpIntent = new Intent(context, WebViewActivity_.class);
                helpIntent.putExtra("title", "帮助");
                helpIntent.putExtra("url", "http://app-service.example/help");
                startActivity(helpIntent);
                break;
            case R.id.url_settings:
                Intent settingsIntent = new Intent(context, com.raldelin.youxiaoer.ui.activity.SetActivity_.class);
                startActivity(settingsIntent);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast assumes the host is MainActivity_; a null activity, for example when detached,
        // is skipped.
        if (requestCode == 1 && resultCode == 1) {
            MainActivity_ mainActivity = (MainActivity_) getActivity();
            if (mainActivity != null) {
                mainActivity.getMsgData();
            }
        }
    }

    /**
     * Zero hides the badge. Any other value, negatives included, shows it with the number as text.
     */
    public void setUnreadMsgCount(int count) {
        if (count == 0) {
            unreadBadge.setVisibility(View.GONE);
        } else {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText("" + count);
        }
    }
}
