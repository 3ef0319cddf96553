/*
 * Coordinates pickup-spot loading and reverse geocoding for callers. loadRecommendSpot submits a
 * task that resets coreManager and tags it with the query id, then, depending on loadMode and
 * whether a provider is set, loads spots from the provider, the server or both; each source hands
 * its data to coreManager. coreManager reports back through CoreResultCallback, which posts to
 * mainHandler so resultListener runs on the main thread. Reverse geocoding runs separately:
 * requestRegeo posts to a HandlerThread whose handler calls doRegeo, and the answer returns
 * through mainHandler to regeoListener. destroy tears down both paths and clears listeners and
 * handlers.
 */
package com.amap.pickupspot.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.amap.api.col.apush.nl;
import com.amap.api.col.apush.pq;
import com.amap.api.col.apush.ps;
import com.amap.api.col.apush.pt;
import com.amap.api.maps.model.LatLng;
import com.amap.pickupspot.CustomRecommendSpotEntity;
import com.amap.pickupspot.CustomRecommendSpotProvider;
import com.amap.pickupspot.IRecommendSpotProvider;
import com.amap.pickupspot.RecommendSpotInfo;
import com.amap.pickupspot.RequestRecommendSpotListener;
import com.amap.pickupspot.core.CoreConfig;
import com.amap.pickupspot.core.PickupSpotException;
import com.amap.pickupspot.core.SpotCoreManager;
import com.amap.pickupspot.request.regeo.ReverseGeocodeResult;
import com.amap.pickupspot.request.regeo.ReverseGeocoder;
import com.amap.pickupspot.utils.LogUtil;
import com.amap.pickupspot.utils.PickupSpotUtils;
import com.amap.pickupspot.utils.SpotReporter;

import java.util.List;

public final class RecommendSpotManager2 {

    private SpotCoreManager coreManager;

    private Context context;

    private Handler workerHandler;

    private HandlerThread workerThread;

    /**
     * Message codes: RECOMMEND_RESULT and REGEO_RESULT are handled by mainHandler, REGEO_REQUEST
     * by workerHandler.
     */
    private final int MSG_RECOMMEND_RESULT = 10001;

    private final int MSG_ARG_OK = 10002;

    private final int MSG_REGEO_REQUEST = 10003;

    private final int MSG_REGEO_RESULT = 10004;

    private final String RESULT_KEY_NAME = "RESULT_KEY";

    /**
     * Put in the result bundle by CoreResultCallback; parseResponse also treats errcode 10000 as
     * success.
     */
    private final int ERROR_CODE_OK = 10000;
    private RequestRecommendSpotListener listener;

    private RegeoListener regeoListener;

    public final void setRegeoListener(RegeoListener listener) {
        this.regeoListener = listener;
    }

    private ps taskExecutor = null;

    private RecommendResultListener resultListener;

    public final void setResultListener(RecommendResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface RecommendResultListener {
        public void onRecommendResult(RecommendSpotData result);
    }

    public interface RegeoListener {
        public void onRegeoResult(int requestId, ReverseGeocodeResult result);
    }

    /**
     * Defaults to 1, so with a provider set and no setLoadMode call only the provider is queried.
     */
    private int loadMode = 1;

    private IRecommendSpotProvider spotProvider;

    public RecommendSpotManager2(Context context) {
        super();
        // Keeping the application context avoids holding on to an Activity passed in by the
        // caller.
        this.context = context.getApplicationContext();
        coreManager = new SpotCoreManager();
        // Every coreManager result comes back through this callback and is posted to mainHandler.
        coreManager.setResultCallback(new CoreResultCallback());
        taskExecutor = ps.a(new pq.a_2().a("RecommendRequestThread").a(2).b(5).b().a().c());
        initWorkerThread();
    }

    /**
     * Reverse geocoding gets its own looper thread, so geocoding requests queue there and are
     * handled one at a time, apart from the recommend task executor.
     */
    private void initWorkerThread() {
        workerThread = new HandlerThread("ReGeoRequestThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                // Catching everything keeps one failed lookup from ending the looper thread and
                // losing later requests.
                try {
                    doRegeo(msg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }



    /**
     * 同步接口
     */
    private RecommendSpotResult doRecommendRequest(RecommendSpotQuery query) throws PickupSpotException {
        if (LogUtil.enabled) {
            LogUtil.print("RequestMananger  doRequest");
        }
        // Stays null when the request fails with anything other than PickupSpotException; such
        // failures are passed to nl.c. A PickupSpotException is rethrown so the caller can turn it
        // into error -1.
        RecommendSpotResult result = null;

        try {
            RecommendSpotRequest request = new RecommendSpotRequest(context, query);
            result = (RecommendSpotResult) request.execute();
        } catch (PickupSpotException e) {
            throw e;
        } catch (Throwable t) {
            nl.c(t, RecommendSpotManager2.class.getSimpleName(), "loadRecommendSportSync");
        }
        return result;
    }

    /**
     * 请求服务端推荐上车点，把结果交给 coreManager 并回调 listener
     */
    private void performRecommendRequest(RecommendSpotQuery query) {
        RecommendSpotData data = null;
        // Stays 0, with a null message, when doRecommendRequest returns null; becomes -1 when it
        // throws.
        int error = 0;
        String message = null;
        try {
            RecommendSpotResult result = doRecommendRequest(query);
            if (result != null) {
                error = result.errorCode;
                message = result.errorMessage;
                data = result.data;
            }
        } catch (PickupSpotException e) {
            error = -1;
            message = e.getErrorMessage();
            e.printStackTrace();
        }
        if (coreManager != null) {
            // coreManager always receives a non-null object tagged with this query's id, even when
            // the request failed, so an empty result still reaches it.
            if (data == null) {
                data = new RecommendSpotData();
            }
            data.requestId = query.getId();
            coreManager.onServerResult(data);
        }
        // onError is called on every completion, success included, with the server's errcode
        // (10000 on success) or the values set above.
        if (listener != null) {
            try {
                listener.onError(error, message);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void loadSpotsFromProvider(final RecommendSpotQuery query) {

        // Submitted as its own task instead of running inline, so the calling task goes on to the
        // server request without waiting for the provider.
        taskExecutor.b(new pt() {

            @Override
            public void runTask() {
                try {
                    RecommendSpotData result = new RecommendSpotData();
                    result.requestId = query.getId();
                    boolean hasResult = false;
                    // Custom providers are tested first because they also return area data, which
                    // is built into AreaEntity objects and reported; the plain provider branch
                    // fills spots only and leaves areas null.
                    if (spotProvider instanceof CustomRecommendSpotProvider) {
                        CustomRecommendSpotProvider provider = (CustomRecommendSpotProvider) spotProvider;
                        CustomRecommendSpotEntity data = provider.getRecommendSpotEntity(query.getLocation());
                        if (data != null) {
                            List<RecommendSpotInfo> myBeans = data.getRecommendSpotInfos();
                            if (myBeans != null && myBeans.size() > 0) {
                                hasResult = true;
                                result.count = myBeans.size();
                                result.spots = PickupSpotUtils.toSpotEntities(myBeans);
                                result.areas = PickupSpotUtils.buildAreaEntities(data.getRecommendSpotArea(),
                                        result.spots);
                                SpotReporter.reportRecommendSpots(context, query.getLocation(), data);
                            }
                        }
                    } else if (spotProvider instanceof IRecommendSpotProvider) {
                        List<RecommendSpotInfo> myBeans = spotProvider.getRecommendSpotInfos(query.getLocation());
                        if (myBeans != null && myBeans.size() > 0) {
                            hasResult = true;
                            result.count = myBeans.size();
                            result.spots = PickupSpotUtils.toSpotEntities(myBeans);
                        }
                    }
                    // A null or empty provider list leaves hasResult false, so nothing is passed
                    // to coreManager from this source.
                    if (coreManager != null && hasResult) {
                        coreManager.onProviderResult(result);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void doRegeo(Message msg) {
        // After destroy mainHandler is null and the lookup is skipped.
        if (mainHandler == null) {
            return;
        }
        ReverseGeocoder.getInstance(context);
        // arg2 carries the coordinate type and arg1 the caller's request id, which is copied into
        // the reply unchanged.
        ReverseGeocodeResult result = ReverseGeocoder.reverseGeocode((LatLng) msg.obj, msg.arg2);
        Message mainMessage = mainHandler.obtainMessage();
        mainMessage.what = MSG_REGEO_RESULT;
        mainMessage.arg1 = msg.arg1;
        mainMessage.obj = result;
        mainMessage.sendToTarget();
    }

    public final synchronized void loadRecommendSpot(final RecommendSpotQuery query) {
        try {
            // Nothing is loaded while CoreConfig.INITIAL_FLAG is true; destroy sets it back to
            // false.
            if (CoreConfig.INITIAL_FLAG) {
                return;
            }
            taskExecutor.b(new pt() {

                @Override
                public void runTask() {
                    try {
                        // An invalid query throws here and is caught below, so no listener
                        // callback is made for it.
                        if (query == null || query.getLocation() == null) {
                            throw new PickupSpotException("无效的参数 - IllegalArgumentException");
                        }
                        if (coreManager != null) {
                            // The core state is reset and tagged with the new query id before any
                            // source is started.
                            coreManager.reset();
                            coreManager.setRequestId(query.getId());
                            // Without a provider, coreManager is set to mode 0 whatever loadMode
                            // says, and only the server is asked.
                            if (spotProvider == null) {
                                coreManager.setLoadMode(0);
                                performRecommendRequest(query);
                                return;
                            }
                            // For example, loadMode 2 starts the provider task and then runs the
                            // server request in this task; loadMode 1 starts only the provider
                            // task.
                            coreManager.setLoadMode(loadMode);
                            if (loadMode != 0) {
                                loadSpotsFromProvider(query);
                            }
                            // Mode 0 queries the server alone, mode 2 queries both the provider and
                            // the server; other modes use the provider alone.
                            if (loadMode == 0 || loadMode == 2) {
                                performRecommendRequest(query);
                            }
                        }
                    } catch (Throwable t) {
                        nl.c(t, this.getClass().getSimpleName(), "loadRecommendSpot");
                    }
                }
            });
        } catch (Throwable t) {
            nl.c(t, this.getClass().getSimpleName(), "loadRecommendSpot");
        }
    }

    public final IRecommendSpotProvider getSpotProvider() {
        return spotProvider;
    }

    public final void destroy() {
        // Teardown order: the executor, the worker looper and coreManager go first, then the flag
        // is reset and handlers, listeners and context are cleared. With workerHandler and
        // mainHandler null, requestRegeo and doRegeo return early.
        if (taskExecutor != null) {
            try {
                taskExecutor.e();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            taskExecutor = null;
        }

        if (workerThread != null) {
            try {
                // Quitting the looper ends the geocoding thread and discards requests still
                // waiting in its queue.
                workerThread.getLooper().quit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            workerThread = null;
        }

        if (coreManager != null) {
            coreManager.destroy();
        }
        CoreConfig.INITIAL_FLAG = false;
        if (LogUtil.enabled) {
            LogUtil.print("RequestMananger  destroy");
        }
        workerHandler = null;
        listener = null;
        resultListener = null;
        context = null;
        mainHandler = null;
    }

    public final void setSpotProvider(IRecommendSpotProvider spotProvider) {
        this.spotProvider = spotProvider;
    }

    /**
     * The mode is stored for the next loadRecommendSpot and also pushed to coreManager at once;
     * loadRecommendSpot sets it again for each query.
     */
    public final void setLoadMode(int mode) {
        this.loadMode = mode;
        if (coreManager != null) {
            coreManager.setLoadMode(mode);
        }
    }

    public final void setListener(RequestRecommendSpotListener listener) {
        this.listener = listener;
    }

    /**
     * Forwarded to coreManager; the manager itself keeps no timeout.
     */
    public final void setTimeout(long timeout) {
        if (coreManager != null) {
            coreManager.setTimeout(timeout);
        }
    }

    /**
     * Created during construction, since field initializers run before the constructor body, and
     * bound to the main looper so both listeners are called on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_RECOMMEND_RESULT:
                        // Results arriving while CoreConfig.INITIAL_FLAG is true are dropped.
                        if (!CoreConfig.INITIAL_FLAG) {
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                bundle.getInt("errorCode");
                                bundle.getString("errorMessage");
                                // The data is read back from the bundle under RESULT_KEY_NAME, the
                                // key CoreResultCallback stored it with.
                                RecommendSpotData data = (RecommendSpotData) msg.getData().getParcelable(RESULT_KEY_NAME);
                                resultListener.onRecommendResult(data);
                            }
                        }
                        break;
                    case MSG_REGEO_RESULT:
                        if (!CoreConfig.INITIAL_FLAG && regeoListener != null) {
                            regeoListener.onRegeoResult(msg.arg1, (ReverseGeocodeResult) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
                // Any exception thrown by a listener is caught here and passed to nl.c, so it does
                // not reach the main looper.
                nl.c(t, this.getClass().getSimpleName(), "handleMessage");
            }
        }
    };

    /**
     * Installed on coreManager in the constructor; its private constructor means only this class
     * creates it.
     */
    public final class CoreResultCallback implements SpotCoreManager.ResultCallback {

        private CoreResultCallback() {
        }

        @Override
        public void onResult(RecommendSpotData result) {
            // Each result is posted as a message, with the data in a Bundle alongside status code
            // 10000 and message ok, so the listener runs on the main thread whatever thread
            // coreManager calls from.
            Message msg = new Message();
            msg.what = MSG_RECOMMEND_RESULT;
            msg.arg1 = MSG_ARG_OK;
            Bundle bundle = new Bundle();
            msg.obj = resultListener;
            bundle.putInt("errorCode", ERROR_CODE_OK);
            bundle.putString("errorMessage", "ok");
            bundle.putParcelable(RESULT_KEY_NAME, result);
            msg.setData(bundle);
            mainHandler.sendMessage(msg);
        }

    }

    public final void requestRegeo(int requestId, LatLng latLng, int coorType) {
        if (workerHandler == null) {
            return;
        }
        // Pending requests not yet started are dropped so only the newest point is looked up; a
        // lookup already running still delivers its reply.
        workerHandler.removeMessages(MSG_REGEO_REQUEST);
        Message msg = workerHandler.obtainMessage();
        msg.what = MSG_REGEO_REQUEST;
        msg.arg1 = requestId;
        msg.arg2 = coorType;
        msg.obj = latLng;
        msg.sendToTarget();
    }
}
