// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context for the other
// map stand-ins (BitmapDescriptorFactory.fromResource loads drawables through it).
package com.baidu.mapapi;

import android.content.Context;

/**
 * Start-up of the map stand-in.
 */
public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        // No key check happens here, unlike the Baidu SDK, which validates the API key from the
        // manifest.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context given to initialize, for the other stand-ins.
     */
    public static Context getContext() {
        return appContext;
    }
}
