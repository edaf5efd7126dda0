/*
 * Stand-in for the Baidu location SDK's listener (outside code the app compiles against; see README).
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
