// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.core;

import com.amap.pickupspot.request.RecommendSpotData;

/**
 * Picks which result of a request reaches the caller. Load mode 0 takes the server result, 1 the
 * app provider result, 2 both: the provider result wins and a server result is passed on only
 * while no provider result has been. Results of an older request id are dropped.
 */
public class SpotCoreManager {
    private ResultCallback callback;
    private String requestId;
    private int loadMode;
    private long timeout;
    private boolean delivered;

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public synchronized void reset() {
        requestId = null;
        delivered = false;
    }

    public synchronized void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public synchronized void onServerResult(RecommendSpotData data) {
        if (loadMode == 1 || delivered) {
            return;
        }
        deliver(data);
    }

    public synchronized void onProviderResult(RecommendSpotData data) {
        if (loadMode == 0) {
            return;
        }
        deliver(data);
    }

    public synchronized void destroy() {
        callback = null;
        requestId = null;
    }

    private void deliver(RecommendSpotData data) {
        if (data == null || callback == null || requestId == null || !requestId.equals(data.requestId)) {
            return;
        }
        delivered = true;
        callback.onResult(data);
    }

    public interface ResultCallback {
        void onResult(RecommendSpotData result);
    }
}
