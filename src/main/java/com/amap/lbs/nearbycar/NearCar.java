/*
 * Exposes a shared INearCar instance that gates its work on a privacy status check and forwards
 * calls to a NearCarController. getInstance must be called first: it re-checks the status on each
 * call, reports it to an optional listener, and the constructor builds a controller only when the
 * check passed. Without a controller the forwarding methods do nothing, though showNearCars still
 * validates its arguments. The two updatePrivacy methods pass their flags on together with the SDK
 * info.
 */
package com.amap.lbs.nearbycar;

import android.content.Context;

import com.amap.api.col.apush.ml;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.lbs.nearbycar.core.NearCarController;
import com.amap.lbs.nearbycar.core.utils.NearbyCarUtils;

public class NearCar implements INearCar {

    /**
     * Result of the last getInstance check; it is static, so the private constructor reads the
     * same value to decide whether to build a controller.
     */
    private static boolean privacyHasPass;
    private static NearCar nearCar;
    private NearCarController nearCarImp;

    private NearCar() {
        if (!privacyHasPass) {
            return;
        }
        nearCarImp = new NearCarController();
    }

    /**
     * 获取附近车对象实例
     * 需要先设置隐私政策状态
     */
    public static INearCar getInstance(Context context, AMapPrivacyStatusListener listener) {
        // The flag becomes true only when the field read from the returned object equals
        // SuccessCode; any other value counts as not passed.
        if (ml.a(context, NearbyCarUtils.getSdkInfo()).a != ml.c_2
                .SuccessCode) {
            //隐私政策不合规
            privacyHasPass = false;
        } else {
            privacyHasPass = true;
        }
        // 获取隐私政策状态
        if (listener != null) {
            listener.privacyStatusCallback(privacyHasPass);
        }
        // After a pass, an existing instance is returned unchanged; only a missing instance or a
        // failed check creates a new one.
        if (nearCar == null || privacyHasPass == false) {
            synchronized (NearCar.class) {
                if (nearCar == null || privacyHasPass == false) {
                    nearCar = new NearCar();
                }
            }
        }
        return nearCar;
    }

    /**
     * 设置隐私状态信息,是否同意隐私协议
     * 示例代码放置到隐私协议弹框同意按钮事件中
     */
    public static void updatePrivacyAgree(Context context, boolean hasContains) {
        ml.a(context, (boolean) hasContains, NearbyCarUtils.getSdkInfo());
    }

    /**
     * 设置引导页展示状态
     *  示例代码放置到隐私协议的弹框展示时触发
     * @param hasShow 是否展示弹框
     */
    public static void updatePrivacyShow(Context context, boolean hasShow, boolean hasContains) {
        ml.a(context, (boolean) hasContains, hasShow, NearbyCarUtils.getSdkInfo());
    }

    @Override
    public void setRequestNearCarListener(RequestNearCarListener listener) {
        if (nearCarImp != null) {
            nearCarImp.setRequestNearCarListener(listener);
        }
    }

    @Override
    public String getVersion() {
        return "1.5.0";
    }

    @Override
    public void setCarImageResourceProvider(ICarImageResourceProvider resourceProvider) {
        if (nearCarImp != null) {
            nearCarImp.setCarImageResourceProvider(resourceProvider);
        }
    }

    @Override
    public void setCarImageWithType(int carType, BitmapDescriptor bitmapDescriptor) {
        // Type 0 is ignored and never reaches the controller.
        if (carType == 0) {
            return;
        }

        if (nearCarImp != null) {
            nearCarImp.setCarImageWithType(carType, bitmapDescriptor);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (nearCarImp != null) {
            nearCarImp.onCameraChangeFinish(cameraPosition);
        }
    }

    @Override
    public void release() {
        if (nearCarImp != null) {
            nearCarImp.release();
        }
        // Clearing the singleton and the flag makes the next getInstance re-check privacy and
        // build a new instance.
        nearCar = null;
        privacyHasPass = false;
    }

    @Override
    public void showNearCars(Context context, AMap map, NearCarRequest nearCarRequest) throws Exception {
        if (map == null || context == null) {
            throw new Exception("map或Context不能为空");
        }

        if (nearCarRequest == null) {
            throw new Exception("request不能为空");
        }

        LatLng start = nearCarRequest.getStartPosition();
        // Rejects a start where either coordinate equals exactly 0.
        if (start.latitude == 0 || start.longitude == 0) {
            throw new Exception("起点经纬度必须大于0");
        }

        if (nearCarImp != null) {
            // Anything the controller throws is printed and swallowed, so callers only see the
            // validation exceptions above.
            try {
                nearCarImp.showNearCars(context, map, nearCarRequest);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
