// Stand-in for the Amap location SDK's client (in com.amap.api:navi-3dmap): it reads the device's
// GPS, cell and Wi-Fi data and asks Amap's servers for a fix and its address, neither of which this
// host has. Plain stand-in, not the SDK: only the members the app calls. Each request is answered on
// the main thread, as the SDK does, with the platform LocationManager's latest fix (GPS or network;
// a test sets it), a continuous request again after each interval until it stops. When the option
// asks for the address, the area of the nearest district centre in the small table below (within
// 30 km) is filled in, as Amap's server would. With no fix, or no permission, the answer is a failed
// fix (no location available).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The SDK's error code for "no location could be obtained". */
    static final int NO_LOCATION = 12;

    /** District centres: area code, city code, province, city, district, latitude, longitude. */
    private static final Object[][] DISTRICTS = {
        {"320102", "025", "江苏省", "南京市", "玄武区", 32.0507, 118.7979},
        {"320115", "025", "江苏省", "南京市", "江宁区", 31.9527, 118.8399},
        {"310115", "021", "上海市", "上海市", "浦东新区", 31.2215, 121.5447},
        {"110105", "010", "北京市", "北京市", "朝阳区", 39.9215, 116.4434},
        {"330106", "0571", "浙江省", "杭州市", "西湖区", 30.2596, 120.1300},
        {"420106", "027", "湖北省", "武汉市", "武昌区", 30.5540, 114.3162},
        {"440106", "020", "广东省", "广州市", "天河区", 23.1246, 113.3612},
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocation last;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.post(this::answer);
    }

    private final Runnable again = this::answer;

    private void answer() {
        if (started && listener != null) {
            listener.onLocationChanged(locate());
            // A continuous request (not once) is answered again after each interval, as the SDK does.
            if (option != null && !option.isOnceLocation()) {
                main.removeCallbacks(again);
                main.postDelayed(again, option.getInterval());
            }
        }
    }

    private AMapLocation locate() {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (fix == null || candidate.getTime() > fix.getTime())) {
                    fix = candidate;
                }
            }
        } catch (SecurityException noPermission) {
            fix = null;
        }
        if (fix == null) {
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(NO_LOCATION);
            return failed;
        }
        AMapLocation location = new AMapLocation(fix);
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5);
        Object[] area = null;
        float nearest = 30_000;
        float[] metres = new float[1];
        for (Object[] district : DISTRICTS) {
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), (Double) district[5], (Double) district[6], metres);
            if (metres[0] < nearest) {
                nearest = metres[0];
                area = district;
            }
        }
        if (option != null && option.isNeedAddress() && area != null) {
            location.setCountry("中国");
            location.setAdCode((String) area[0]);
            location.setCityCode((String) area[1]);
            location.setProvince((String) area[2]);
            location.setCity((String) area[3]);
            location.setDistrict((String) area[4]);
            location.setStreet("");
            location.setAddress("" + area[2] + area[3] + area[4]);
        }
        last = location;
        return location;
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(again);
    }

    /** The last fix this client obtained, or null. */
    public AMapLocation getLastKnownLocation() {
        return last;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
