package com.briletia.passenger.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.t3.common.map.entity.T3LatLng;
import com.briletia.passenger.base.entity.CityEntity;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;

import app.util2.Action1;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter provider interface; an implementation is looked up by route and used across modules.
 */
public interface IAddressArouterService extends IProvider {

    /**
     * The result comes back through the given request code in onActivityResult of the calling
     * activity.
     */
    void startAddressActivity(Activity context, SmartSetAddressConfig smartPageAddressConfig, int requestCode);

    /**
     * Saves the address to the address history, as an origin or as a destination.
     */
    void updateAddress(AddressEntity address, boolean isOrigin);

    void clearAddressCache();

    /**
     * The fragment receives the result under requestCode; addDefine and selectType shape the
     * picker's initial state.
     */
    void openAddressTypePicker(Fragment fragment, boolean addDefine, AddressType selectType, int requestCode);

    void openSmartAddressPicker(Fragment fragment, SmartSetAddressConfig smartSetAddressConfig, int requestCode);

    /**
     * 启动地址编辑页时使用这个函数
     */
    void startEditAddress(Fragment fragment, SmartSetAddressConfig smartSetAddressConfig, AddressEntity entity, int requestCode);

    /**
     * 搜索地址
     *
     * @param city          城市编码
     * @param search        搜索条件
     * @param userLocation  用户位置，中心点坐标
     * @param addressSearch 地址回调监听
     */
    void searchAddresses(String city, String search, T3LatLng userLocation, Action1<ArrayList<AddressEntity>> addressSearch);

    /**
     * 保存地址
     *
     * @param searchType          搜索类型
     * @param searchHistoryEntity 地址实体
     */
    void saveAddress(String searchType, String searchHistoryEntity);

    /**
     * 获取历史地址列表
     */
    Observable<List<AddressEntity>> getAddressList();

    /**
     * 获取城市列表
     */
    Observable<List<CityEntity>> getCityList();
}
