/*
 * Contract for home screen actions that other modules reach through ARouter as an IProvider. It
 * covers refreshing and requesting home data, map zoom and reset, bottom menu visibility, notices,
 * the selected car type, the service center, the location permission check and closing the home
 * activity.
 */
package com.briletia.passenger.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briletia.passenger.base.entity.BottomMenuEntity;
import com.briletia.passenger.base.utils.CarType;

/**
 * @describe loaded by A_Router
 */
public interface IHomeRouterService extends IProvider {


    void refreshHome();

    void updateMapZoom(boolean isAllOverlayPointToFit, int paddingTop, float zoom);

    /**
     * 隐藏底部导航
     */
    void hideBottomMenu();

    /**
     * 显示底部导航
     */
    void showBottomMenu(BottomMenuEntity bottomMenuEntity);

    /**
     *
     * 获取选中的宝车
     *
     */
    CarType getSelectedCarType();

    /**
     * 定位入口处
     */
    void requestHomeData();

    /**
     * 是否展示公告
     */
    void showHomeNotice(String url, boolean needCheckLogin);

    /**
     * 清除detach时的状态
     */
    void clearHomeState();

    void openServiceCenter();

    void resetMapView();

    void finishHomeActivity();

    void checkLocationPermission();
}
