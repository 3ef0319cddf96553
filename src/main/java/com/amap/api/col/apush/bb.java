/*
 * Camera update that adds amount to the current zoom and passes the sum through eo.a before
 * applying it; when merged, it adds amount to the other update's zoom.
 */
package com.amap.api.col.apush;

import com.autonavi.amap.api.mapcore.IGLMapState;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

public final class bb extends AbstractCameraUpdateMessage {
    @Override
	public final void runCameraUpdate(IGLMapState glMapState) {
    	zoom = glMapState.getMapZoomer() + amount;
        zoom = eo.a(mapConfig,zoom);
		normalChange(glMapState);
	}
	
	/**
	 * 合并更新对象消息
	 */
	@Override
	public final void mergeCameraUpdateDelegate(
			AbstractCameraUpdateMessage cameraUpdate) {
		cameraUpdate.zoom += amount;
	}
}
