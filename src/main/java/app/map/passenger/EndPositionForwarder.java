/*
 * Forwards main-order end-position updates from PassengerRouteManager to a
 * PassengerNavi.EndPointListener, converting the LatLng to T3LatLng. With a null listener, updates
 * are dropped. The PassengerNavi argument is not stored.
 */
package app.map.passenger;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.PassengerRouteManager;
import com.t3.common.map.entity.T3LatLng;

public class EndPositionForwarder implements PassengerRouteManager.RelayOrderInfoCallback {

    public final PassengerNavi.EndPointListener listener;

    public EndPositionForwarder(PassengerNavi outer, PassengerNavi.EndPointListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMainOrderEndPositionUpdate(LatLng latLng) {
        if (listener != null) {
            listener.onEndPointChanged(T3LatLng.toT3LatLng(latLng));
        }
    }

}
