// Stand-in for the Baidu push SDK's CustomPushNotificationBuilder: the look of push
// notifications (layout and its view ids, flags, defaults, icon, background, sound). The
// stand-in receives no push messages, so it only keeps these settings.
package com.baidu.android.pushservice;

/**
 * Settings of push notifications.
 */
public class CustomPushNotificationBuilder {

    final int layoutId;

    final int iconId;

    final int titleId;

    final int textId;

    int notificationFlags;

    int notificationDefaults;

    int statusbarIcon;

    int layoutDrawable;

    String notificationSound;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    public void setNotificationFlags(int flags) {
        this.notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        this.notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        this.statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
        this.layoutDrawable = drawable;
    }

    public void setNotificationSound(String sound) {
        this.notificationSound = sound;
    }
}
