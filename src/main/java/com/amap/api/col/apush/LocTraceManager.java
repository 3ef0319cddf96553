/*
 * Collects location traces on a dedicated HandlerThread and feeds them to a TraceDispatcher. The
 * constructor builds the location option and the thread. startTrace, stopTrace and setOrderInfo
 * post messages 0, 1 and 2, so client start, client stop and order updates run one after another
 * on that thread. Each valid fix reaching locationListener becomes a TraceRecord with the current
 * order and vehicle, while an order change becomes a separate order record carrying the last valid
 * fix. The lock field guards message posting, stopping the client and pushing a new option to it,
 * and destroy posts a stop before quitting the thread.
 */
package com.amap.api.col.apush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.trace.TraceConfig;
import com.amap.api.trace.UploadListener;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.VehicleInfo;
import com.amap.sctx.utils.SctxUtils;

public final class LocTraceManager {

    /**
     * Set once initTrace finishes, so a second call does not create another thread and dispatcher.
     */
    public boolean initialized = false;
    private MyHandlerThread handlerThread = null;
    private MyHandler handler = null;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public TraceDispatcher dispatcher = null;
    private UploadListener uploadListener = null;
    /**
     * One-byte array used only as a monitor.
     */
    public byte[] lock = new byte[1];
    /**
     * Location interval in milliseconds, 3000 by default; setTraceConfig replaces it.
     */
    private long traceInterval = 3 * 1000L;
    private Context context = null;
    public boolean tracing = false;
    private VehicleInfo vehicleInfo = null;
    private OrderInfo orderInfo = null;
    /**
     * Last fix that passed SctxUtils.isLocationValid; order records attach it so an order change
     * carries a position.
     */
    private AMapLocation lastLocation = null;

    /**
     * LocTraceManager构造函数.
     * 用于初始化定位参数
     * 
     * @param context Context
     */
    public LocTraceManager(Context context) {
        try {
            this.context = context;

            this.locationOption = new AMapLocationClientOption();
            this.locationOption.setNeedAddress(false);
            // Request timeout of 8000 ms; the interval starts at 3000 ms.
            this.locationOption.setHttpTimeOut(8000L);
            this.locationOption.setInterval(this.traceInterval);

            // If initTrace fails, handler stays null and sendMessage silently drops every later
            // start, stop and order message.
            initTrace();
        } catch (Throwable e) {
            SctxUtils.reportException(e, "LocTraceManager", "<init>");
        }
    }

    /**
     * 初始化
     * 初始化采集线程、调度线程
     */
    private void initTrace() {
        try {
            if (this.initialized) {
                return;
            }

            if (TraceConfig.DEBUG) {
                TraceLog.log(0, "初始化...");
            }

            this.handlerThread = new MyHandlerThread("traceThread");
            // 5 equals Thread.NORM_PRIORITY.
            this.handlerThread.setPriority(5);
            this.handlerThread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // bound to the trace thread rather than the caller's.
            this.handler = new MyHandler(this.handlerThread.getLooper());

            this.dispatcher = new TraceDispatcher(this.context);

            this.initialized = true;

        } catch (Throwable e) {
            SctxUtils.reportException(e, "LocTraceManager", "init");
        }
    }

    /**
     * 停止定位
     */
    private void stopLocationClient() {
        // Runs on the handler thread for message 1, so it is ordered after any start message
        // posted earlier. Messages posted after the stop stay queued and run in order.
        synchronized (this.lock) {
            if (this.locationClient != null) {
                this.locationClient.stopLocation();
                this.locationClient.onDestroy();
                this.locationClient = null;
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocationClient() {
        // Rebuilt only when missing; the rebuilt option keeps library defaults apart from the
        // interval, so the constructor's address and timeout settings are not reapplied.
        if (this.locationOption == null) {
            this.locationOption = new AMapLocationClientOption();
            this.locationOption.setInterval(this.traceInterval);
        }

        try {
            // The client and its listener are created lazily and reused across start messages
            // until a stop message destroys it.
            if (this.locationClient == null) {
                this.locationClient = new AMapLocationClient(this.context);
                this.locationClient.setLocationListener(this.locationListener);
            }

            this.locationClient.setLocationOption(this.locationOption);
            this.locationClient.startLocation();
        } catch (Exception e) {
            // A start failure clears tracing so a later startTrace is not rejected as a duplicate.
            this.tracing = false;
            SctxUtils.reportException(e, "LocTraceManager", "startLocationClient");
        }
    }

    /**
     * 销毁采集，释放所有资源
     */
    @SuppressLint("NewApi")
    public void destroy() {
        // The stop is posted before quitSafely, which still runs messages already due, so the
        // client is stopped and destroyed on the trace thread before the looper ends.
        stopTrace();
        if (this.handlerThread != null) {
            this.handlerThread.quitSafely();
        }

        // With handler null, sendMessage drops any later start, stop or order call.
        this.handler = null;
        this.handlerThread = null;

        if (TraceConfig.DEBUG) {
            TraceLog.log(0, "销毁采集，释放所有资源");
        }
    }

    /**
     * 采集是否启动
     */
    public boolean isTracing() {
        return this.tracing;
    }

    /**
     * 设置上传监听
     */
    public void setUploadListener(UploadListener uploadListener) {
        if (TraceConfig.DEBUG) {
            TraceLog.log(0, "设置上传监听");
        }

        this.uploadListener = uploadListener;

        // The listener is kept here too because locationListener reports location failures to it
        // directly, not through the dispatcher.
        if (this.dispatcher != null) {
            this.dispatcher.setUploadListener(uploadListener);
        }
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        if (vehicleInfo == null) {
            if (TraceConfig.DEBUG) {
                TraceLog.log(1, "设置车辆信息，车辆信息为null，不生效");
            }
            return;
        }

        if (TraceConfig.DEBUG) {
            TraceLog.log(0, "设置车辆信息");
        }

        // Null is ignored above; startTrace later replaces this value with its own argument.
        this.vehicleInfo = vehicleInfo.clone();
    }

    /**
     * 开始采集
     */
    public void startTrace(VehicleInfo vehicleInfo) {
        // tracing is set on the caller thread before the start message runs, so a second call made
        // before the client starts is still rejected.
        if (this.tracing) {
            if (TraceConfig.DEBUG) {
                TraceLog.log(0, "采集已经开始，无需重复开启");
            }
            return;
        }

        if (TraceConfig.DEBUG) {
            TraceLog.log(0, "开始采集");
        }

        try {
            // A null vehicleInfo throws here; the catch leaves tracing false and nothing is
            // posted.
            this.vehicleInfo = vehicleInfo.clone();
            this.tracing = true;
            sendMessage(0, null);
        } catch (Throwable e) {
            this.tracing = false;
        }
    }

    /**
     * 停止采集
     */
    public void stopTrace() {
        // Posted without checking tracing, so stopping while idle just makes the handler find a
        // null client.
        sendMessage(1, null);
        this.tracing = false;

        if (TraceConfig.DEBUG) {
            TraceLog.log(0, "停止采集");
        }
    }
    
    /**
     * 设置采集配置.
     */
    public void setTraceConfig(TraceConfig config) {
        if (config != null) {
            long interval = config.getTraceInterval();
            // For example, a config interval of 5000 replaces 3000 and reaches a running client
            // through setLocationOption under lock; with no client, the next start message applies
            // it.
            if (this.traceInterval != interval) {
                this.traceInterval = interval;
            }

            if (this.locationOption == null) {
                this.locationOption = new AMapLocationClientOption();
            }
            this.locationOption.setInterval(this.traceInterval);
            synchronized (this.lock) {
                if (this.locationClient != null) {
                    this.locationClient.setLocationOption(this.locationOption);
                }
            }
        }
    }
    
    /**
     * 设置订单信息.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        // The order is cloned on the caller thread but compared with the stored one only later on
        // the trace thread, after any start or stop messages posted earlier.
        sendMessage(2,
                orderInfo != null ? orderInfo.clone() : null);

        if (TraceConfig.DEBUG) {
            TraceLog.log(0, "设置订单信息");
        }
    }

    /**
     * 设置订单 (在子线程操作)
     */
    private void updateOrder(OrderInfo orderInfo) {
        boolean needUpload = false;
        // Runs on the trace thread. A null order clears the stored one and produces no record.
        if (orderInfo == null) {
            this.orderInfo = null;
            if (TraceConfig.DEBUG) {
                TraceLog.log(0, "设置订单信息为null");
            }
            return;
        }

        if (TraceConfig.DEBUG) {
            TraceLog.log(0, "设置订单:" + orderInfo.toJson());
        }
        // With stored order id A and status 1, an incoming A with status 2 or an order B produces
        // a record, while A with status 1 again changes nothing, not even the stored instance.
        if (this.orderInfo == null) {
            needUpload = true;
            if (TraceConfig.DEBUG) {
                TraceLog.log(0, "设置新订单，订单信息:" + orderInfo.toJson());
            }
        } else if(!this.orderInfo.getOrderId().equals(orderInfo.getOrderId())
                || this.orderInfo.getStatus() != orderInfo.getStatus()) {
            needUpload = true;
            if (TraceConfig.DEBUG) {
                TraceLog.log(0, "订单状态改变，上次状态："
                        + this.orderInfo.getStatus()
                        + "， 新状态：" + orderInfo.getStatus());
            }
        }
        
        if (needUpload) {
            // The order record gets the current time, whereas location records built in the
            // listener leave it unset.
            TraceRecord record = new TraceRecord();
            record.setTime(System.currentTimeMillis());
            this.orderInfo = orderInfo.clone();
            // Without a dispatcher the order is still stored, so the same change is not reported
            // again.
            if (this.dispatcher != null) {
                record.setVehicleInfo(this.vehicleInfo);
                record.setOrderInfo(orderInfo);
                record.setLocation(this.lastLocation);
                this.dispatcher.addOrderRecord(record);
            }
        }
    }
    
    /**
     * 发送采集消息.
     */
    private void sendMessage(int type, Object payload) {
        // Posting does nothing while handler is null, before init succeeds or after destroy;
        // callers still update tracing regardless.
        if (this.handler != null) {
            synchronized (this.lock) {
                Message message = Message.obtain();
                message.what = type;
                message.obj = payload;
                this.handler.sendMessage(message);
            }
        }
    }

    /**
     * 定位改变监听器
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            try {
                // Failed fixes go only to the upload listener and the log; they never reach the
                // dispatcher or replace lastLocation.
                if (aMapLocation.getErrorCode() != 0) {
                    if (LocTraceManager.this.uploadListener != null) {
                        LocTraceManager.this.uploadListener.onLocationFail(
                                aMapLocation.getErrorCode(),
                                aMapLocation.getErrorInfo(),
                                aMapLocation.getLocationDetail());
                    }

                    if (TraceConfig.DEBUG) {
                        TraceLog.log(1, "定位失败, errorCode:"
                                + aMapLocation.getErrorCode() + ", 失败原因："
                                + aMapLocation.getLocationDetail());
                    }
                    return;
                }

                if (TraceConfig.DEBUG) {
                    TraceLog.log(0, "定位成功, " + "经纬度:["
                            + aMapLocation.getLongitude() + ","
                            + aMapLocation.getLatitude() + "]");
                }

                // Fixes rejected by isLocationValid are dropped silently. Accepted ones become
                // lastLocation and a record with the order and vehicle current at this moment.
                if (SctxUtils.isLocationValid(aMapLocation)) {
                    LocTraceManager.this.lastLocation = aMapLocation.clone();
                    TraceRecord record = new TraceRecord();
                    record.setOrderInfo(LocTraceManager.this.orderInfo);
                    record.setVehicleInfo(LocTraceManager.this.vehicleInfo);
                    record.setLocation(LocTraceManager.this.lastLocation);
                    // Read into a local once so the null check and the call use the same
                    // reference.
                    TraceDispatcher dispatcher = LocTraceManager.this.dispatcher;
                    if (dispatcher != null) {
                        dispatcher.addLocationRecord(record);
                    }
                }
            } catch (Throwable e) {
                // Any exception in the callback is swallowed and printed only when
                // TraceConfig.DEBUG is on.
                if (TraceConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * 消息处理Handler
     */
    public final class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        // 0: 开始定位, 1: 停止定位, 2: 更新订单
        @Override
        public void handleMessage(Message msg) {
            Object payload = msg.obj;
            switch (msg.what) {
                case 0:
                    startLocationClient();
                    break;
                case 1:
                    stopLocationClient();
                    break;
                case 2:
                    try {
                        // Both branches call updateOrder; a null payload clears the stored order.
                        if (payload != null)
                            updateOrder((OrderInfo) payload);
                        else {
                            updateOrder((OrderInfo) null);
                        }
                    } catch (Throwable e) {
                        SctxUtils.reportException(e, "LocTraceManager", "updateOrder");
                    }

                    break;
                default:
                    break;
            }
        }
    }

    public final class MyHandlerThread extends HandlerThread {

        public MyHandlerThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            try {
                // An exception escaping the looper is reported instead of propagating, but the
                // thread then ends and later messages are not handled.
                super.run();
            } catch (Throwable e) {
                SctxUtils.reportException(e, "LocTraceManager$MyHandlerThread", "run");
            }
        }

    }
}
