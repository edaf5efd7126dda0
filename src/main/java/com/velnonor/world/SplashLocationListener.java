/*
 * Receives location callbacks for SplashActivity. Each accepted fix is copied into the shared
 * PubConst.mapInfo and the activity's lastAddr. Location is stopped once both already hold an
 * address, or after a fixed number of callbacks. POI callbacks build a text summary into the
 * activity's poiInfo and then stop the activity's locationClient.
 */
package com.velnonor.world;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

final class SplashLocationListener implements BDLocationListener {
	final SplashActivity activity;
	SplashLocationListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onReceiveLocation(BDLocation location) {
		try {
			// Both addresses must be non-empty to stop early. With the post-increment, calls that
			// see a counter of 0 through 16 may record a fix, and the call that sees 17 stops
			// location instead. Null locations also use up a count.
			if (!(AppUtil.isEmpty(activity.lastAddr)) && !(AppUtil.isEmpty(PubConst.mapInfo.getFullAddr()))) {
				activity.stopLocation();
			} else {
				// the counter is compared before it is incremented
				if (activity.locationCounter++ >= 17)
					activity.stopLocation();
				else if (null != location) {
					String addr = location.getAddrStr();
					String city = location.getCity();
					String district = location.getDistrict();
					String province = location.getProvince();
					String streetName = location.getStreet();
					String streetNumber = location.getStreetNumber();
					// Every field is overwritten on each non-null fix, so mapInfo holds the parts
					// of the latest fix together.
					PubConst.mapInfo.setCity(city);
					PubConst.mapInfo.setCityQu(district);
					PubConst.mapInfo.setFullAddr(addr);
					PubConst.mapInfo.setStreetNum(streetNumber);
					PubConst.mapInfo.setProvince(province);
					PubConst.mapInfo.setRoad(streetName);
					activity.lastAddr = addr;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onReceivePoi(BDLocation poiLocation) {
		if (poiLocation == null) {
			return ;
		}
		try {
			Thread.sleep(1150);
			StringBuffer sb = new StringBuffer(256);
			sb.append("\nradius : ");
			sb.append(poiLocation.getRadius());
			// Radius is always written first. The address line is added only for network-based
			// fixes.
			if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation){
				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
			}
			if(poiLocation.hasPoi()){
				sb.append("");
				sb.append(poiLocation.getPoi());
			}else{
				sb.append("noPoi information");
			}
			activity.poiInfo = sb.toString();
			activity.locationClient.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
