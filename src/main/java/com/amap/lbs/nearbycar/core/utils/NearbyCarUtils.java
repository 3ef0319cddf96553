/*
 * Small static helpers: joining ints into a comma list, pulling positions out of history entries,
 * and building an SDK info object once and caching it.
 */
package com.amap.lbs.nearbycar.core.utils;

import com.amap.api.col.apush.mo;
import com.amap.api.maps.model.LatLng;
import com.amap.lbs.nearbycar.HistoryLocation;

import java.util.ArrayList;
import java.util.List;

public final class NearbyCarUtils {

	private static mo sdkInfo;

	public static String joinIndices(int[] indices) {
		if (indices == null || indices.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < indices.length; i ++) {
			sb.append(indices[i]).append(",");
		}
		// Drops the trailing comma, which works because empty input returned earlier; for example
		// {3, 7} becomes "3,7".
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Null or empty input returns null, not an empty list, while entries that are null or have no
	 * position are skipped, so the result can still be empty.
	 */
	public static List<LatLng> toLatLngList(List<HistoryLocation> locations) {
		if (locations == null || locations.size() == 0 ) {
			return null;
		}
		List<LatLng> latLngs = new ArrayList<LatLng>();
		for (HistoryLocation s : locations) {
			if (s == null || s.getPosition() == null) {
				continue;
			}
			latLngs.add(s.getPosition());
		}
		return latLngs;
	}

	public static mo getSdkInfo() {
		if (sdkInfo == null) {
			// Any Throwable is swallowed, so sdkInfo stays null, this call returns null and the
			// next call tries again.
			try {
				sdkInfo = new mo.a_2(
						"nearbycar",
						"1.5.0",
						"AMAP_SDK_Android_NearByCar_1.5.0")
						.a("1.5.0")
						.a(true)
						.a(new String[]{"com.amap.lbs.nearbycar"})
						.a();
			} catch (Throwable e) {

			}
		}
		return sdkInfo;
	}
}
