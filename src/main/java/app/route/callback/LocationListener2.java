/*
 * Receives a batch of location entities plus a callback for reporting a location event result.
 */
package app.route.callback;

import com.t3.common.map.entity.LocationEntity;

import app.callback.ResultCallback;
import app.location.LocationEvent;

import java.util.List;

public interface LocationListener2 {
    void onLocations(List<LocationEntity> locations, ResultCallback<LocationEvent> callback);
}
