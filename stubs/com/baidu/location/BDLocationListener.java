// Stand-in for the Baidu location SDK's BDLocationListener: receives location fixes from
// LocationClient on the main thread.
package com.baidu.location;

/**
 * Listener of LocationClient.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
