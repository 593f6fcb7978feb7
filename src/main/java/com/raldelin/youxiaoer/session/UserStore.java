/*
 * Persists the signed-in user, the most recent sender, the device location and the push ids in the
 * SPUtils key-value store, and calls the server for push registration and user info. Most user and
 * sender strings go through CoderUtils.encode before put and CoderUtils.decode after get, so reads
 * and writes of the same key must stay paired through this class; user_token and the bpush ids are
 * stored as given. setLogin is the write path fed by UserInfoCallback, getUser rebuilds a User
 * from the same keys, and setLogout calls SPUtils.clear instead of removing the user keys one by
 * one.
 */
package com.raldelin.youxiaoer.session;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.squareup.picasso.Picasso;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.utils.CircleTransform;
import com.raldelin.youxiaoer.utils.CoderUtils;
import com.raldelin.youxiaoer.utils.SPUtils;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.util.LinkedHashMap;

public class UserStore {

    /*
     * Bpush
     */
    public static void bPushRegister(Context context, String uid, String cid) {
        // Only empty strings are rejected; a null uid or cid passes, because "".equals(null)
        // returns false.
        if (!"".equals(uid) && !"".equals(cid)) {

            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("bpush_user_id", uid);
            params.put("bpush_channel_id", cid);
            params.put("ostype", "android");

            // The reply goes to PushRegisterCallback, whose hooks do nothing, so a failed
            // registration is neither reported nor retried here.
            HttpUtils.post("http://203.0.113.10:3000/push/register.json", params,
                    new PushRegisterCallback(context));
        }
    }

    public static String getBpushChannelId(Context context) {

        // Returns the empty default until registBpush has stored a value; the cast expects the
        // stored value to be a String.
        return (String) SPUtils.get(context, "bpush_channel_id", "");
    }

    public static String getBpushUserId(Context context) {

        return (String) SPUtils.get(context, "bpush_user_id", "");
    }

    /*
     * My Location
     */
    public static LatLng getMyLatLng(Context context) {

        String lat = (String) SPUtils.get(context, "mLat", "");
        String lng = (String) SPUtils.get(context, "mLng", "");
        // Both coordinates must be present; if either is empty the method returns null, which
        // callers must handle.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {

            // parseDouble throws NumberFormatException on text that is not a number.
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }
        return null;
    }

    public static User getRecentSender(Context context) {

        // Reads the five sender keys written by setRecentSender; unset keys come back as empty
        // defaults, and a new User is returned in every case, never null.
        String sender_title = (String) SPUtils.get(context, "sender_title", "");
        String sender_mobile = (String) SPUtils.get(context, "sender_mobile", "");
        String sender_area_id = (String) SPUtils.get(context, "sender_area_id", "");
        String sender_area_text = (String) SPUtils.get(context, "sender_area_text", "");
        String sender_address = (String) SPUtils.get(context, "sender_address", "");

        User user = new User();
        user.setTitle(CoderUtils.decode(sender_title));
        user.setMobile(CoderUtils.decode(sender_mobile));
        user.setAreaId(CoderUtils.decode(sender_area_id));
        user.setAreaText(CoderUtils.decode(sender_area_text));
        user.setAddress(CoderUtils.decode(sender_address));

        return user;
    }

    /*
     * User
     */
    public static User getUser(Context context) {

        // A User is returned even when no login was ever saved, with each field built from the
        // empty default, so this method alone cannot tell whether anyone is logged in.
        String user_id = (String) SPUtils.get(context, "user_id", "");
        String user_name = (String) SPUtils.get(context, "user_name", "");
        String user_mobile = (String) SPUtils.get(context, "user_mobile", "");
        String user_title = (String) SPUtils.get(context, "user_title", "");
        String user_id_card = (String) SPUtils.get(context, "user_id_card", "");
        String user_email = (String) SPUtils.get(context, "user_email", "");
        String user_area_id = (String) SPUtils.get(context, "user_area_id", "");
        String user_area_text = (String) SPUtils.get(context, "user_area_text", "");
        String user_address = (String) SPUtils.get(context, "user_address", "");
        String user_token = (String) SPUtils.get(context, "user_token", "");

        User user = new User();
        user.setId(CoderUtils.decode(user_id));
        user.setUsername(CoderUtils.decode(user_name));
        user.setMobile(CoderUtils.decode(user_mobile));
        user.setTitle(CoderUtils.decode(user_title));
        user.setIdCard(CoderUtils.decode(user_id_card));
        user.setEmail(CoderUtils.decode(user_email));
        user.setAreaId(CoderUtils.decode(user_area_id));
        user.setAreaText(CoderUtils.decode(user_area_text));
        user.setAddress(CoderUtils.decode(user_address));
        // The token is written without encoding in setLogin, so it is read back without decoding.
        user.setToken(user_token);

        return user;
    }

    public static void getUserFromServer(Context context) {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Sends no parameters; UserInfoCallback handles the reply and may call setLogin.
        HttpUtils.get("http://203.0.113.10:3000/user/getInfo.json", params,
                new UserInfoCallback(context));
    }

    public static void registBpush(Context context, String uid, String cid) {

        // The ids are saved before the network call, so getBpushUserId and getBpushChannelId
        // return them even if registration fails.
        SPUtils.put(context, "bpush_user_id", uid);
        SPUtils.put(context, "bpush_channel_id", cid);

        bPushRegister(context, uid, cid);
    }

    public static void setLogin(Context context, User user) {

        // id and mobile are always written, even when null or empty, replacing older values. Every
        // field below is written only when non-empty, so a partial user keeps the values stored
        // before.
        SPUtils.put(context, "user_id", CoderUtils.encode(user.getId()));
        SPUtils.put(context, "user_mobile", CoderUtils.encode(user.getMobile()));

        // URL and cuts are saved only as a pair, because setUserAvatar builds the image address
        // from both.
        if (!TextUtils.isEmpty(user.getAvatarURL()) && !TextUtils.isEmpty(user.getAvatarCuts())) {
            SPUtils.put(context, "user_avatar_url", CoderUtils.encode(user.getAvatarURL()));
            SPUtils.put(context, "user_avatar_cuts", CoderUtils.encode(user.getAvatarCuts()));
        }
        if (!TextUtils.isEmpty(user.getUsername())) {
            SPUtils.put(context, "user_name", CoderUtils.encode(user.getUsername()));
        }
        if (!TextUtils.isEmpty(user.getTitle())) {
            SPUtils.put(context, "user_title", CoderUtils.encode(user.getTitle()));
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            SPUtils.put(context, "user_email", CoderUtils.encode(user.getEmail()));
        }
        if (!TextUtils.isEmpty(user.getIdCard())) {
            SPUtils.put(context, "user_id_card", CoderUtils.encode(user.getIdCard()));
        }
        if (!TextUtils.isEmpty(user.getAreaId())) {
            SPUtils.put(context, "user_area_id", CoderUtils.encode(user.getAreaId()));
        }
        if (!TextUtils.isEmpty(user.getAreaText())) {
            SPUtils.put(context, "user_area_text", CoderUtils.encode(user.getAreaText()));
        }
        if (!TextUtils.isEmpty(user.getAddress())) {
            SPUtils.put(context, "user_address", CoderUtils.encode(user.getAddress()));
        }
        if (!TextUtils.isEmpty(user.getToken())) {
            // Stored without encoding, matching the plain read in getUser.
            SPUtils.put(context, "user_token", user.getToken());
        }
    }

    public static void setLogout(Context context) {

        SPUtils.clear(context);
    }

    /*
     * My Location
     */
    public static void setMyLatLng(Context context, LatLng latLng) {

        // latLng must not be null, since both of its fields are read directly.
        SPUtils.put(context, "mLat", latLng.latitude);
        SPUtils.put(context, "mLng", latLng.longitude);
    }

    public static void setRecentSender(Context context, User user) {

        // Nothing is saved unless all five fields are non-null, which keeps the five sender keys
        // in step with one another; empty strings still pass this check.
        if (user != null && user.getTitle() != null
                && user.getMobile() != null
                && user.getAreaId() != null
                && user.getAreaText() != null
                && user.getAddress() != null) {

            SPUtils.put(context, "sender_title", CoderUtils.encode(user.getTitle()));
            SPUtils.put(context, "sender_mobile", CoderUtils.encode(user.getMobile()));
            SPUtils.put(context, "sender_area_id", CoderUtils.encode(user.getAreaId()));
            SPUtils.put(context, "sender_area_text", CoderUtils.encode(user.getAreaText()));
            SPUtils.put(context, "sender_address", CoderUtils.encode(user.getAddress()));
        }
    }

    /*
     * User Avatar
     */
    public static void setUserAvatar(Context context, ImageView imageView, int default_avatar_src) {

        String avatarUrl = (String) SPUtils.get(context, "user_avatar_url", "");
        String avatarCuts = (String) SPUtils.get(context, "user_avatar_cuts", "");
        avatarUrl = CoderUtils.decode(avatarUrl);
        avatarCuts = CoderUtils.decode(avatarCuts);

        if (!TextUtils.isEmpty(avatarCuts)) {
            // The cuts are split on a vertical bar and only the first piece is appended to the
            // base URL; for example a base of img/ with cuts s1|s2 loads img/s1.
            String[] cuts = avatarCuts.split("\\|");
            if (cuts != null) {
                avatarUrl = avatarUrl + cuts[0];
            }
        }

        // With no URL the default resource is loaded directly; otherwise the default shows as a
        // placeholder while the remote image loads. Both paths pass through CircleTransform.
        if (TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(context).load(default_avatar_src).transform(new CircleTransform()).into(imageView);
        } else {
            Picasso.with(context).load(avatarUrl).placeholder(default_avatar_src).transform(new CircleTransform()).into(imageView);
        }
    }
}
