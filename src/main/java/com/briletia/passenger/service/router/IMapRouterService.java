/*
 * Map-state service offered through ARouter. It gives an RxJava Observable stream of LocationInfo,
 * plus two getters that return a last and a current state on demand.
 */
package com.briletia.passenger.service.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.location.model.LocationInfo;

import io.reactivex.Observable;

/**
 * 地图状态服务
 */
public interface IMapRouterService extends IProvider {

    Observable<LocationInfo> observeLocation();

    LocationInfo getLastMapState();

    LocationInfo getCurrentMapState();
}
