/*
 * Declares map-state operations: ready signal, passenger markers, padding, notices, city name and
 * clearing, plus an empty CallbackToken type taken by setCallback.
 */
package app.map.base2;

import com.briletia.passenger.base.entity.vo.LocationVO;

public interface MapStateCallback {

    void onMapReady();

    void showPassengerMarkers(LocationVO[] locations);

    void setCallback(CallbackToken callback);

    void showNotice(String message);

    void setPadding(int left, int top, int right, int bottom);

    void clearMap();

    interface CallbackToken {
    }

    void setCityName(String cityName);
}
