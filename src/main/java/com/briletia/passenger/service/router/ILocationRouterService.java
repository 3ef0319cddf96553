package com.briletia.passenger.service.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.t3.common.map.entity.LocationEntity;
import com.t3.common.map.entity.T3LatLng;
import com.briletia.passenger.service.entity.AddressEntity;

import app.callback.ResultCallback;

import java.util.List;

/**
 * 定位模块服务
 */
public interface ILocationRouterService extends IProvider {

    /**
     * 获取上次定位位置
     */
    LocationEntity getLastKnownLocation();

    /**
     * 开始定位当前位置
     */
    void startLocating();

    /**
     * 持续定位当前位置
     * @param interval              定位间隔
     * @param callback
     */
    void requestLocationAt(long interval, ResultCallback<LocationEntity> callback);

    /**
     * 停止定位
     */
    void stopLocating();

    /**
     * 获取当前位置的地址信息
     * @param callback
     */
    void requestCurrentAddress(ResultCallback<AddressEntity> callback);

    /**
     * 根据经纬度信息，异步反查得到具体的地址信息
     * @param latitude              纬度
     * @param longitude             经度
     * @param callback
     */
    void reverseGeocode(double latitude, double longitude, ResultCallback<AddressEntity> callback);

    /**
     * 根据关键字在城市范围内检索地址列表
     *
     * @param query    关键字
     * @param cityCode 城市编码
     * @param cityName 城市名称
     * @param callback
     */
    void searchAddresses(String query, String cityCode, String cityName, ResultCallback<List<AddressEntity>> callback);

    /**
     * 根据关键字在中心、半径范围内检索地址列表
     * @param query         关键字
     * @param cityCode      城市编码
     * @param latLng        中心点
     * @param radius        半径（米）
     * @param callback      结果回调
     */
    void searchNearbyAddresses(String query, String cityCode, T3LatLng latLng, int radius, ResultCallback<List<AddressEntity>> callback);


    /**
     * Keyword search that returns a single address rather than a list, with no city restriction in
     * its parameters.
     */
    void searchAddress(String query, ResultCallback<AddressEntity> callback);
}
