/*
 * Holds the camera folder path and two PackageManager lookups on the app's own package: a string
 * from the manifest meta-data and the version name. Both lookups catch NameNotFoundException,
 * print it and fall back: to null for meta-data and to an empty string for the version.
 */
package com.raldelin.youxiaoer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

/**
 * App-wide constants and values read from the package: the version name and the manifest's
 * meta-data.
 */
public class Constant {

    /** Folder for the camera photo and the cropped avatar. */
    public static final String CAMERA_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/";

    public static String getMetaValue(Context context, String metaKey) {
        // This stays null when the manifest has no meta-data block, when the key is absent, or
        // when the package lookup fails.
        String apiKey = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                // getString returns null when the stored value is not a string, for example when
                // the manifest gives a number.
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apiKey;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
