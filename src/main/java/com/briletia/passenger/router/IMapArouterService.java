/*
 * Map operations exposed through ARouter. The availability checks answer through a non-null
 * Action1<Boolean> callback. The current location, POI search, geocoding, reverse geocoding and
 * route planning return RxJava Observables, so their work starts only when a caller subscribes.
 */
package com.briletia.passenger.router;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.t3.common.map.entity.T3LatLng;
import com.briletia.passenger.base.entity.event.MapEvent;
import com.briletia.passenger.service.entity.AddressEntity;

import app.util2.Action1;
import app.location.LocationEvent;

import io.reactivex.Observable;

import java.util.List;

/**
 * @describe loaded by A_Router
 */
public interface IMapArouterService extends IProvider {

    void  checkPoiAvailable(String city, T3LatLng latLng, @NonNull Action1<Boolean> animationEndListener);


    /**
     * Post MapEvent
     */
    void postMapEvent(MapEvent mapEvent);

    /**
     * 判断当前城市是否可用
     */
    void checkCityAvailable(String city, T3LatLng latLng, @NonNull Action1<Boolean> animationEndListener);

    /**
     * 移动地图到指定位置
     */
    void moveMapToLocation(@NonNull T3LatLng latLng);



    /**
     * 获取当前地址
     */
    Observable<AddressEntity> getCurrentLocation();

    /**
     * 搜索地址
     *
     * @param search 搜索条件
     * @param city   城市编码
     */
    Observable<List<AddressEntity>> searchPoi( String search, String city);

    /**
     * 地理编码,由地名到位置
     */
    Observable<T3LatLng> geocodeAddress(String address);

    /**
     * 反地理编码，由位置到地名
     */
    Observable<AddressEntity> reverseGeocode(T3LatLng latLng);


    /**
     * 路径规划
     */
    Observable<LocationEvent> planRoute(AddressEntity startAddress, AddressEntity endAddress, List<AddressEntity> pass);

}
