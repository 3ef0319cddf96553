/*
 * Camera update that moves the map center to a screen point; merging another update into it does
 * nothing.
 */
package com.amap.api.col.apush;

import android.graphics.Point;

import com.autonavi.amap.api.mapcore.IGLMapState;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

public final class ba extends AbstractCameraUpdateMessage {
   
    public ba(){
    }

    @Override
	public final void runCameraUpdate(IGLMapState glMapState) {
		// The target is the offset measured from the middle of the view: xPixel 100 with width
		// 1080 gives 100 + 540 = 640.
		float offx = xPixel + (float)this.width / 2;
		float offy = yPixel + (float)this.height/ 2;
		Point desGeoPoint = new Point();
        a(glMapState,(int) offx, (int) offy, desGeoPoint);
        glMapState.setMapGeoCenter(desGeoPoint.x, desGeoPoint.y);
	}

	@Override
	public final void mergeCameraUpdateDelegate(
			AbstractCameraUpdateMessage cameraUpdate) {
	}
	/**
	 * 将屏幕坐标转化为程序内部坐标
	 */
	private static void a(IGLMapState gLMapState, int screenX,
			int screenY, Point geoPoint) {
		gLMapState.screenToP20Point(screenX, screenY, geoPoint);
	}
}
