// Stand-in for Baidu location's BDAbstractLocationListener: receives positions.
package com.baidu.location;

/**
 * Registered with {@link LocationClient#registerLocationListener}.
 */
public abstract class BDAbstractLocationListener {

    /** Called on the main thread with each reported position. */
    public abstract void onReceiveLocation(BDLocation location);
}
