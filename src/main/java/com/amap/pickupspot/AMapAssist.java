/*
 * Map camera and unit helpers. animateCamera and moveCamera both call getNewBoundsByCenterPoint to
 * widen the given bounds so the chosen point sits in their middle. They then fit the camera to
 * those bounds with 10 px padding, one animated and one at once. The other two helpers convert dp
 * to pixels and format a coordinate as a "longitude,latitude" string.
 */
package com.amap.pickupspot;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AMapAssist {
	
	public static void animateCamera(AMap amap, LatLngBounds bounds, LatLng center) {
		LatLngBounds latLngBounds = getNewBoundsByCenterPoint(bounds, center);
		CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBounds, 10);
		amap.animateCamera(update);
	}
	
	/**
	 * 传入屏幕边界、自定义中点，返回修改后的屏幕边界
	 */
	public static LatLngBounds getNewBoundsByCenterPoint(LatLngBounds bounds, LatLng center) {
		LatLngBounds newLatLngBounds = bounds;
		LatLng southwest = bounds.southwest;
		LatLng northeast = bounds.northeast;
		
		double topD = northeast.latitude - center.latitude;
		double bottomD = southwest.latitude - center.latitude;
		double rightD = northeast.longitude - center.longitude;
		double leftD = southwest.longitude - center.longitude;
		
		double firstLatitude;
		double firstLongitude;
		double secondLatitude;
		double secondLongitude;
		
		// The edge farther from the center is mirrored across it to the opposite side; for
		// example, latitudes 30..32 with center 31.5 give bottomD -1.5, so the else branch sets
		// secondLatitude to 2*31.5-30 = 33, and 31.5 becomes the midpoint of 30..33.
		if (Math.abs(topD) > Math.abs(bottomD)) {//向下扩大范围
			firstLatitude = center.latitude * 2 - northeast.latitude;
			firstLongitude = center.longitude;
			secondLongitude = 0;
			secondLatitude = 0;
		} else {//向上扩大范围
			secondLatitude = center.latitude * 2 - southwest.latitude;
			secondLongitude = center.longitude;
			firstLongitude = 0;
			firstLatitude = 0;
		}
		
		// Longitude works the same way, and the latitude of any corner that is still 0 is filled
		// with the center latitude so that the corner becomes a usable point.
		if (Math.abs(rightD) > Math.abs(leftD)) {//向左扩大范围
			firstLongitude = center.longitude * 2 - northeast.longitude;
			if (firstLatitude == 0) {
				firstLatitude = center.latitude;
			}
		} else {//向右扩大范围
			secondLongitude = center.longitude * 2 - southwest.longitude;
			if (secondLatitude == 0) {
				secondLatitude = center.latitude;
			}
		}
		
		// A corner coordinate of 0 counts as unset, and each corner with both values set is passed
		// to including, which grows the bounds to cover it.
		if (firstLatitude != 0 && firstLongitude != 0) {
			newLatLngBounds = bounds.including(new LatLng(firstLatitude, firstLongitude));
		}
		if (secondLatitude != 0 && secondLongitude != 0) {
			newLatLngBounds = newLatLngBounds.including(new LatLng(secondLatitude, secondLongitude));
		}
		return newLatLngBounds;
	}
	
	public static void moveCamera(AMap amap, LatLngBounds bounds, LatLng center) {
		LatLngBounds latLngBounds = getNewBoundsByCenterPoint(bounds, center);
		CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBounds, 10);
		amap.moveCamera(update);
	}
	
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dp at density
		// 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static String getLocationString(LatLng latLng) {
		// Locale.US fixes the decimal separator as a dot, so the joining comma stays unambiguous;
		// six decimals are always printed, and values under 1 have no leading digit, for example
		// 0.5 becomes ".500000".
		DecimalFormat df = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
		String lng = df.format(latLng.longitude);
		String lat = df.format(latLng.latitude);
		return lng + "," + lat;
	}

}
