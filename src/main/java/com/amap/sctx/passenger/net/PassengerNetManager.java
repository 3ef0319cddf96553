/*
 * Runs the passenger side's network work for an order and turns each outcome into a numbered
 * message through the sendMessage overloads inherited from BaseRequest. The public request methods
 * (track query, way-point upload, position upload, candidate-route query, selected-route upload)
 * each hand a Runnable to the SctxExecutor singleton, so the caller returns at once while the work
 * and its logging run on the executor's thread. Track, candidate-route and selected-route results
 * are posted under codes 2000, 2002 and 2003, while way-point and position uploads are only
 * logged. Server pushes arrive in onPushMessage and are re-posted under codes 1002 to 1005 or
 * 2000. Route planning goes through a RouteManager that initRouteManager must create first, and
 * RouteResultCallback forwards its results as messages 2005 and 2001.
 */
package com.amap.sctx.passenger.net;

import android.content.Context;
import android.os.Parcelable;
import android.util.Pair;

import com.amap.api.col.apush.nl;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogParams;
import com.amap.sctx.log.SctxLogger;
import com.amap.sctx.request.BaseRequest;
import com.amap.sctx.request.SctxRequest;
import com.amap.sctx.request.push.PushMessage;
import com.amap.sctx.request.push.alert.PushAlert;
import com.amap.sctx.request.push.route.PushRouteResult;
import com.amap.sctx.request.route.RouteManager;
import com.amap.sctx.request.selectroute.query.RouteSelectQuery;
import com.amap.sctx.request.selectroute.query.RouteSelectRequest;
import com.amap.sctx.request.selectroute.query.RouteSelectResult;
import com.amap.sctx.request.selectroute.upload.RouteSelectUploadRequest;
import com.amap.sctx.request.selectroute.upload.RouteSelectUploadResult;
import com.amap.sctx.request.selectroute.upload.RouteSelectUploadTask;
import com.amap.sctx.request.trsearch.TrSearchResult;
import com.amap.sctx.request.track.query.RouteTrackResult;
import com.amap.sctx.request.track.query.TrackInfo;
import com.amap.sctx.request.track.query.TrackQuery;
import com.amap.sctx.request.track.query.TrackQueryRequest;
import com.amap.sctx.request.userinfo.upload.UserInfoUploadRequest;
import com.amap.sctx.request.userinfo.upload.UserPositionParams;
import com.amap.sctx.request.waypoints.upload.WayPointUploadRequest;
import com.amap.sctx.request.waypoints.upload.WayPointUploadResult;
import com.amap.sctx.request.waypoints.upload.WayPointUploadTask;
import com.amap.sctx.utils.SctxExecutor;
import com.amap.sctx.utils.SctxUtils;

import app.util.CommonHelper;

import java.util.List;

/**
 * Fields and methods not declared here (context, orderProperty, passengerId, logEnabled, the
 * socket helpers and sendMessage) come from BaseRequest or its ancestors.
 */
public final class PassengerNetManager extends BaseRequest {
    /**
     * Null until initRouteManager runs. Before that, requestRoute checks for null and does
     * nothing.
     */
    private RouteManager routeManager;
    public PassengerNetManager(Context context) {
        super(context);
        // Every is...LogEnabled accessor below returns this one flag, so they all report false
        // unless logEnabled is changed later. Debug output is additionally gated by
        // SctxLogger.debugEnabled.
        logEnabled = false;
    }

    /**
     * Each static accessor that follows takes the manager as an argument and reads one inherited
     * field, and the Runnables below call them with PassengerNetManager.this. Accessors with
     * different names can return the same field: getContext, getContextForRoute and
     * getContextForUpload all return context.
     */
    public static Context getContext(PassengerNetManager passengerNetManager) {
        return passengerNetManager.context;
    }

    public static OrderProperty getOrderProperty(PassengerNetManager passengerNetManager) {
        return passengerNetManager.orderProperty;
    }

    public static Context getContextForRoute(PassengerNetManager passengerNetManager) {
        return passengerNetManager.context;
    }

    public static OrderProperty getOrderPropertyForTrack(PassengerNetManager passengerNetManager) {
        return passengerNetManager.orderProperty;
    }

    public static OrderProperty getOrderPropertyForSelect(PassengerNetManager passengerNetManager) {
        return passengerNetManager.orderProperty;
    }

    public static boolean isTrackLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isRouteLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static Context getContextForUpload(PassengerNetManager passengerNetManager) {
        return passengerNetManager.context;
    }

    public static boolean isUploadLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isPositionLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isWayPointLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static String getPassengerId(PassengerNetManager passengerNetManager) {
        return passengerNetManager.passengerId;
    }

    public static Context getContextForPosition(PassengerNetManager passengerNetManager) {
        return passengerNetManager.context;
    }

    public static boolean isSelectLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isSelectErrorLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isRouteSelectLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static Context getContextForSelect(PassengerNetManager passengerNetManager) {
        return passengerNetManager.context;
    }

    public static boolean isSelectFailLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isSelectExceptionLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isUploadSelectLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static Context getContextForRouteUpload(PassengerNetManager passengerNetManager) {
        return passengerNetManager.context;
    }

    public static boolean isUploadFailLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    public static boolean isUploadExceptionLogEnabled(PassengerNetManager passengerNetManager) {
        return passengerNetManager.logEnabled;
    }

    /**
     * 回调历史轨迹查询的结果
     */
    public static void sendRouteUpdate(PassengerNetManager uncategorized, Parcelable parcelable) {
        // Code 2000 carries a RouteTrackResult. queryRouteTrack posts it here, and the 0_1 push
        // branch in onPushMessage posts the same code directly with other arguments.
        uncategorized.sendMessage(2000, parcelable, false, 0L);
    }

    public static void sendWayPointUpload(PassengerNetManager uncategorized, Parcelable parcelable) {
        // The only caller in this class is calcRouteForSelect, which posts its RouteSelectResult
        // here under code 2002, possibly null.
        uncategorized.sendMessage(2002, parcelable, false, 0L);
    }

    /**
     * 回调上传选中路线id的结果（行程前选路）
     */
    public static void sendRouteSelect(PassengerNetManager uncategorized, Parcelable parcelable) {
        // Posts the RouteSelectUploadResult from uploadSelectedRouteId under code 2003. The result
        // is null when a non-SctxException throwable interrupted the upload.
        uncategorized.sendMessage(2003, parcelable, false, 0L);
    }

    public static void sendAlertMessage(PassengerNetManager uncategorized, Parcelable parcelable) {
        // Called by RouteResultCallback with non-null driving route results, under code 2005.
        uncategorized.sendMessage(2005, parcelable, false, 0L);
    }

    public static void sendRouteSelectResult(PassengerNetManager uncategorized, Parcelable parcelable) {
        // Called by RouteResultCallback with walking route results, under code 2001. A null result
        // is posted as is.
        uncategorized.sendMessage(2001, parcelable, false, 0L);
    }

    /**
     * 初始化算路管理器
     * @param context
     */
    public final void initRouteManager(final Context context) {
        // Calling this again replaces the manager that requestRoute uses. Each new manager gets
        // its own RouteResultCallback, so its results come back as messages 2005 and 2001.
        routeManager = new RouteManager(context);
        routeManager.setRouteCallback(new RouteResultCallback());
    }

    /**
     * 获得行前规划路线(车行，步行)
     * @param start
     * @param end
     */
    public final void requestRoute(LatLng start, LatLng end, boolean byPassLineNameList) {
        // Before initRouteManager, the request is dropped with no callback and no message.
        if(routeManager != null){
            routeManager.calculateRoute(start, end, byPassLineNameList);
        }
    }

    /**
     * 查询历史轨迹
     * @param request
     */
    public final synchronized void queryRouteTrack(final TrackQueryRequest request) {
        // Without a context nothing is scheduled and no 2000 message is posted for this request.
        if(this.context == null ) {
            return;
        }
        // The synchronized modifier only covers handing the Runnable to the executor. The query
        // itself runs later on the executor thread, outside the lock.
        try {
            SctxExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LogContext logContext = CommonHelper.createLogContext(
                            false, "PassengerNetManager", "queryRouteTrack ",
                            new LogParams(request.getOrderId(), request.getOrderStatus()));
                    StringBuffer sb = CommonHelper.newStringBuffer("开始查询历史轨迹");
                    SctxLogger.info(false, sb.toString(), logContext);
                    // Declared outside the try so the finally block can post whatever result
                    // exists, including null when a non-SctxException throwable hit before execute
                    // returned.
                    RouteTrackResult trackResult = null;
                    try {
                        TrackQuery trackQuery = new TrackQuery(PassengerNetManager.getContext(PassengerNetManager.this), request);
                        trackResult = (RouteTrackResult) trackQuery.execute();
                        // Only the trimming block below changes trackInfo, and only its points
                        // field. When any of its conditions fails, the server result is posted
                        // unchanged.
                        TrackInfo trackInfo = trackResult.trackInfo;
                        // 仅在更新轨迹的时候做计算可用部分轨迹的优化
                        // 订单是否在进行中 如果行程已经结束则轨迹不需要做处理
                        if(request.isUpdateTrack() && trackInfo != null && PassengerNetManager.getOrderProperty(PassengerNetManager.this) != null
                                && trackInfo.getStatus() == 3
                                && trackInfo.getLocations() != null
                                && trackInfo.getLocations().size() > 0){
                            // 优化的思路是请求新的轨迹点截取可用部分 司乘位置点向后反推走了截取点后面的点可以丢弃
                            String startTime = trackInfo.getStartTime();
                            // When the track has no start time, the current time in milliseconds
                            // is used for scStartTime.
                            long scStartTime = SctxUtils.isEmpty(startTime) ? System.currentTimeMillis() : SctxUtils.parseTime(startTime);

                            long ctStartTime = request.getStartTime();
                            // A request start time of 0 counts as unset, and the track's end time
                            // is used instead, falling back to 0 again if that is empty. For
                            // example, a request start of 0 and an empty endTime give a
                            // ctStartTime of 0.
                            if(ctStartTime == 0){
                                String endTime = trackInfo.endTime;
                                ctStartTime = SctxUtils.isEmpty(endTime) ? 0L : SctxUtils.parseTime(endTime);
                            }

                            // Both times go to queryTrace together with the order id and service
                            // id read from orderProperty. This relies on the null check on
                            // orderProperty in the enclosing condition.
                            TrSearchResult searchResult = SctxUtils
                                    .queryTrace(PassengerNetManager.getContextForRoute(PassengerNetManager.this),
                                    PassengerNetManager.getOrderPropertyForTrack(PassengerNetManager.this)
                                            .getOrderId(), request.getOrderStatus(), PassengerNetManager.getOrderPropertyForSelect(PassengerNetManager.this)
                                            .getServiceId(), ctStartTime, scStartTime,
                                            false);
                            // A null search result leaves trackInfo.points as the query returned
                            // it, with no log line. An empty track list gives the same outcome but
                            // logs a warning.
                            if (searchResult != null) {
                                if (searchResult.traceResult != null
                                        && searchResult.traceResult.tracks != null
                                        && searchResult.traceResult.tracks.size() > 0) {
                                    // 取上一次的轨迹点
                                    List scTracePoints = searchResult.traceResult.tracks.get(0).getPoints();
                                    // Only the first track's points are used, and any further
                                    // tracks in the search result are ignored.
                                    if (scTracePoints != null && scTracePoints.size() > 0) {
                                        // The debug line extends the same StringBuffer that
                                        // produced the opening info message, so it repeats that
                                        // text before the point count.
                                        if(SctxLogger.debugEnabled){
                                            SctxLogger.debug(false, sb.append(", 查询历史轨迹结束，历史轨迹点个数：" +
                                                    scTracePoints.size()).toString(), logContext);
                                        }
                                        // 上一次轨迹点转换成高德点
                                        List<LatLng> scTraceLatLngPoints = SctxUtils
                                                .toLatLngList(scTracePoints);
                                        //计算最短距离点
                                        final LatLng mPosition = trackInfo.getLocations().get(0);
                                        // The second location, when present, together with the
                                        // first, gives the heading that the nearest-point search
                                        // uses to match the direction of travel.
                                        final LatLng peerPointInByd = trackInfo.getLocations().size() > 1
                                                ? trackInfo.getLocations().get(1) : mPosition;
                                        // With a single location, mPosition and peerPointInByd are
                                        // the same point, and the bearing comes from identical
                                        // coordinates.
                                        final float dirGrade = SctxUtils.calculateBearing(mPosition, peerPointInByd);
                                        final double minDist = 2d;
                                        // The search gets the converted trace, the first location,
                                        // its heading and the fixed 2.0 threshold. It returns the
                                        // matched index and point, or null when it finds no match.
                                        Pair<Integer, LatLng> p =
                                                SpatialRelationUtil.calShortestDistancePoint(scTraceLatLngPoints,
                                                        mPosition, dirGrade, minDist);

                                        if(p != null){
                                            // Keeps the trace up to and including the matched
                                            // point. For example, with 10 trace points and a match
                                            // at index 4, iHead is 5 and indices 0 to 4 are kept.
                                            // The cap at size means that when the match is the
                                            // last point (index 9), iHead is 10, so indices 0 to 9
                                            // are kept.
                                            int iHead = Math.min(p.first + 1, scTraceLatLngPoints.size());
                                            // subList returns a view backed by scTraceLatLngPoints
                                            // rather than a copy, so trackInfo.points shares
                                            // storage with the converted list.
                                            List<LatLng> finalTrackPoints = scTraceLatLngPoints.subList(0, iHead);
                                            trackInfo.points = finalTrackPoints;
                                        }else{
                                            // With no match, the whole converted trace replaces
                                            // trackInfo.points.
                                            trackInfo.points = scTraceLatLngPoints;
                                        }
                                    } else {
                                        // Reached when the first track exists but its point list
                                        // is null or empty. trackInfo.points is then left as the
                                        // query returned it.
                                        SctxLogger.warn(PassengerNetManager.isTrackLogEnabled(PassengerNetManager.this),
                                                "乘客端, 查询历史轨迹，轨迹中没有位置点！！", logContext);
                                    }
                                } else {
                                    SctxLogger.warn(PassengerNetManager.isRouteLogEnabled(PassengerNetManager.this),
                                            "查询到的历史轨迹为空！", logContext);
                                }
                            }
                        }
                    } catch (SctxException e) {
                        // trackResult is non-null here only when the SctxException came after the
                        // query had returned, and that result is then posted unchanged. Otherwise
                        // a new result is built that carries just the error code and message.
                        if (null == trackResult) {
                            trackResult = new RouteTrackResult();
                            trackResult.errorCode = e.getErrorCode();
                            trackResult.errorMessage = e.getMessage();
                        }
                        SctxLogger
                                .warn(false, "查询路线数据失败！错误信息【" + e.getErrorMessage() + ":" +
                                        e.getErrorMessage() + "】", logContext);
                    }catch (Throwable throwable) {
                        // Other throwables leave trackResult as it was, possibly null, and the
                        // finally block still posts it.
                        SctxLogger.error(false, "查询路线数据发生异常", logContext, throwable);
                    }finally {
                        // Runs on every path through the Runnable, so each scheduled query posts
                        // one 2000 message, whether it succeeded or failed.
                        PassengerNetManager.sendRouteUpdate(PassengerNetManager.this, trackResult);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Only a failure to schedule the Runnable reaches here. Errors inside the Runnable are
            // caught and logged there.
            nl.c(throwable, "PassengerNetManager", "queryRouteTrack ");
        }
    }

    /**
     * 上传途经点信息
     * @param request
     */
    public final synchronized void uploadWayPoints(final WayPointUploadRequest request) {
        try {
            // No message is posted for way-point uploads. The result code and the detail text that
            // SCTXConfig maps from it are only logged.
            SctxExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LogContext logContext = CommonHelper.createLogContext(false,
                            "PassengerNetManager", "uploadWayPoints",
                            new LogParams(request.getOrderInfo().orderId, 0));
                    try {
                        WayPointUploadTask uploadTask = new WayPointUploadTask(
                                PassengerNetManager.getContextForUpload(PassengerNetManager.this), request);
                        WayPointUploadResult uploadResult = (WayPointUploadResult)uploadTask.execute();
                        SctxLogger.info(PassengerNetManager.isUploadLogEnabled(PassengerNetManager.this),
                                "上传途经点结果==> errorCode:" + uploadResult.errorCode + ", detail:" +
                                        SCTXConfig.getErrorDetail(uploadResult.errorCode), logContext);
                    }catch (SctxException e){
                        // Both failure branches only log, so a failed upload is neither retried
                        // nor reported back to the caller.
                        SctxLogger.error(PassengerNetManager.isPositionLogEnabled(PassengerNetManager.this),
                                "上传途经点失败，错误码：" + e.getErrorCode(),
                                logContext, e);
                    }catch (Throwable t){
                        SctxLogger.error(PassengerNetManager.isWayPointLogEnabled(PassengerNetManager.this),
                                "上传途经点发生异常：" + t.getMessage(),
                                logContext, t);
                    }
                }
            });
        } catch (Throwable t) {
            nl.c(t, "PassengerNetManager", "uploadWayPoints");
        }
    }

    /**
     * 上传乘客位置被动上传
     * @param orderId
     * @param location
     */
    public final synchronized void uploadPassengerPosition(final String orderId,
                                                              final AMapLocation location) {
        try {
            // Runs asynchronously like the other uploads and posts no result message. Whether it
            // succeeded shows up only in the log.
            SctxExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // This log context is keyed by passengerId, whereas the other methods key it
                    // by the order id.
                    LogContext logContext = CommonHelper.createLogContext(false,
                            "PassengerNetManager", "uploadPassengerPosition",
                            new LogParams(PassengerNetManager.getPassengerId(PassengerNetManager.this), 0));
                    try {

                        UserPositionParams params = new UserPositionParams();
                        params.setOrderId(orderId);
                        params.setAccuracy(location.getAccuracy());
                        // The location's fix time is formatted to text by SctxUtils.formatTime.
                        // Accuracy, latitude and longitude are copied straight from the
                        // AMapLocation.
                        params.setTime(SctxUtils.formatTime(location.getTime()));
                        params.setPosition(new LatLng(location.getLatitude(),
                                location.getLongitude()));

                        SctxRequest request = new UserInfoUploadRequest(
                                PassengerNetManager.getContextForPosition(PassengerNetManager.this), params);
                        // When the inherited socket connection is up, the request's getSocketData
                        // payload is sent over it. Otherwise the request runs its own execute.
                        // viaSocket is set in both branches before sending, so the request records
                        // which path it took.
                        if (isSocketConnected()) {
                            request.viaSocket = true;
                            sendBySocket(request.getSocketData());
                        } else {
                            request.viaSocket = false;
                            request.execute();
                        }
                    } catch(SctxException exception){
                        SctxLogger
                                .warn(PassengerNetManager.isSelectLogEnabled(PassengerNetManager.this),
                                        "上传乘客位置失败！！错误信息：" +
                                                exception.getErrorCode() + ", " + exception.getErrorMessage(), logContext);

                    } catch (Throwable t) {
                        SctxLogger.error(PassengerNetManager.isSelectErrorLogEnabled(PassengerNetManager.this),
                                "上传乘客位置异常！",
                                logContext, t);
                    }
                }
            });
        } catch (Throwable throwable) {
            nl.c(throwable, "PassengerNetManager", "uploadPassengerPosition");
        }
    }

    /**
     * 计算候选路线（行前算路）
     * @param request
     */
    public final void calcRouteForSelect(final RouteSelectRequest request) {
        // Unlike the three methods above, this one is not synchronized. Concurrent callers
        // therefore each schedule their Runnable without taking the manager's lock.
        try {
            SctxExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LogContext logContext = CommonHelper.createLogContext(false,
                            "PassengerNetManager", "calcRouteForSelect",
                            new LogParams(request.getOrderId(), 0));
                    // Stays null if the query throws anything other than SctxException before
                    // returning.
                    RouteSelectResult selectResult = null;
                    try{
                        SctxLogger.info(PassengerNetManager.isRouteSelectLogEnabled(PassengerNetManager.this),
                                "乘客端，查询路线，用于行前选路", logContext);
                        RouteSelectQuery selectQuery = new RouteSelectQuery(
                                PassengerNetManager.getContextForSelect(PassengerNetManager.this), request);
                        selectResult = (RouteSelectResult)selectQuery.execute();
                    }catch (SctxException e){
                        // An SctxException becomes a result object, so the receiver of 2002 gets
                        // the error code, the message, and the detail text that SCTXConfig maps
                        // from that code.
                        selectResult = new RouteSelectResult();
                        selectResult.errorCode = e.getErrorCode();
                        selectResult.errorMessage = e.getErrorMessage();
                        selectResult.detail = SCTXConfig.getErrorDetail(e.getErrorCode());
                        SctxLogger.error(PassengerNetManager.isSelectFailLogEnabled(PassengerNetManager.this),
                                "乘客端，行前算路失败！",
                                logContext, e);
                    }catch (Throwable e){
                        // Other throwables leave selectResult null, and that null is still posted.
                        SctxLogger.error(PassengerNetManager.isSelectExceptionLogEnabled(PassengerNetManager.this),
                                "乘客端，行前算路出现异常！！",
                                logContext, e);
                    }finally {
                        // Posts message 2002 on every path through the Runnable.
                        PassengerNetManager.sendWayPointUpload(PassengerNetManager.this, selectResult);
                    }
                }
            });
        } catch (Throwable throwable) {
            nl.c(throwable, "PassengerNetManager", "calcRouteForSelect");
        }
    }

    /**
     * 上传选中的路线ID（行前算路）
     * @param request
     */
    public final void uploadSelectedRouteId(final RouteSelectUploadRequest request) {
        try {
            SctxExecutor.getInstance().execute(new Runnable() {
                // Held as a field of the anonymous Runnable. Each call creates its own Runnable,
                // so results from overlapping calls stay separate.
                public RouteSelectUploadResult uploadResult = null;
                @Override
                public void run() {
                    LogContext logContext = CommonHelper.createLogContext(false,
                            "PassengerNetManager", "uploadSelectedRouteId",
                            new LogParams(request.getOrderId(), request.getOrderStatus()));
                    try {
                        SctxLogger.info(PassengerNetManager.isUploadSelectLogEnabled(PassengerNetManager.this),
                                "上传选中的路线ID", logContext);
                        RouteSelectUploadTask uploadTask =
                                new RouteSelectUploadTask(PassengerNetManager.getContextForRouteUpload(PassengerNetManager.this), request);
                        uploadResult = (RouteSelectUploadResult)uploadTask.execute();
                    }catch (SctxException e){
                        // Unlike calcRouteForSelect, this error result gets only a code and a
                        // message, with no detail text.
                        uploadResult = new RouteSelectUploadResult();
                        uploadResult.errorCode = e.getErrorCode();
                        uploadResult.errorMessage = e.getErrorMessage();
                        SctxLogger.error(PassengerNetManager.isUploadFailLogEnabled(PassengerNetManager.this),
                                "乘客端，上传选中的路线失败！！" + e.getErrorMessage(),
                                logContext, e);
                    } catch (Throwable e){
                        // Other throwables leave uploadResult null, and the finally block posts
                        // that null as 2003.
                        SctxLogger.error(PassengerNetManager.isUploadExceptionLogEnabled(PassengerNetManager.this),
                                "乘客端，上传选中的路线出现异常！" + e.getMessage(),
                                logContext, e);
                    }finally {
                        // Posts message 2003 on every path through the Runnable.
                        PassengerNetManager.sendRouteSelect(PassengerNetManager.this, uploadResult);
                    }
                }
            });
        } catch (Throwable throwable) {
            nl.c(throwable, "PassengerNetManager", "uploadSelectedRouteId");
        }
    }

    /**
     * 服务端推送路线和位置信息
     * @param pushMessage
     */
    @Override
    public final void onPushMessage(PushMessage pushMessage) {
        // A null push is ignored without logging.
        if (null == pushMessage) {
            return;
        }
        LogContext logContext = CommonHelper.createLogContext(false, "PassengerNetManager", "onReceiveAPushMessage", new LogParams(
                passengerId, 0));
        // The type is compared in a chain of independent ifs. Because it is a single string, at
        // most one branch runs per push, and an unknown type posts nothing.
        String type = pushMessage.getType();
        if ("0_1".equals(type)) {
            if(SctxLogger.debugEnabled){
                SctxLogger.debug(logEnabled,
                        "乘客端收到push消息，司机位置更新", logContext);
            }
            TrackInfo trackInfo = (TrackInfo) pushMessage.getData();
            if (null != trackInfo) {
                // The pushed position is wrapped like a query result, so the receiver of 2000
                // handles both. Within this class, type is set to 1 only here.
                RouteTrackResult trackResult = new RouteTrackResult();
                trackResult.errorCode = 0;
                trackResult.trackInfo = trackInfo;
                trackResult.type = 1;
                sendMessage(2000, trackResult, true, 100L);
            }
            // Message 1002 is posted even when the push carried no TrackInfo.
            sendMessage(1002, 100L);
        }
        if ("dt_selectpath".equals(type)) {
            SctxLogger.info(logEnabled,
                    "乘客端收到push消息，司机端切换路线结果", logContext);
            // This push type must carry a PushRouteResult payload, which is forwarded as 1003.
            sendMessage(1003, (PushRouteResult) pushMessage.getData(), true, 0L);
        }
        if ("0_2".equals(type)) {
            SctxLogger.info(logEnabled,
                    "乘客端收到push消息，通知进行路线更新", logContext);
            // Posts 1004 with no payload.
            sendMessage(1004, null, true, 100L);
        }

        if ("dt_alert".equals(type)) {
            // This push type must carry a PushAlert payload. Its error code and detail are logged
            // before it is posted as 1005.
            PushAlert pushAlert = (PushAlert) pushMessage.getData();
            SctxLogger.info(logEnabled,
                    "乘客端收到pushAlert消息，errorCode:" + pushAlert.getErrorCode() + ", detail: " +
                            pushAlert.getDetail(), logContext);
            sendMessage(1005, pushAlert, true, 100L);
        }

    }

    /**
     * Registered on the RouteManager in initRouteManager. As an inner class, it posts through the
     * enclosing manager's sendMessage.
     */
    public final class RouteResultCallback implements RouteManager.RouteCallback {
        /**
         * The private constructor means only the enclosing class creates instances.
         */
        private RouteResultCallback() {}

        @Override
        public final void onDriveRouteResult(DriveRouteResult driveRouteResult) {
            // A null driving result is dropped with no message, whereas onWalkRouteResult forwards
            // nulls.
            if (driveRouteResult != null) {
                sendAlertMessage(PassengerNetManager.this, driveRouteResult);
            }
        }

        @Override
        public final void onWalkRouteResult(WalkRouteResult walkRouteResult) {
            sendRouteSelectResult(PassengerNetManager.this, walkRouteResult);
        }

    }

    @Override
    public final void onSocketError(int errorCode, String message, String errorDetail) {
        // Codes 0 and 10000 are skipped. Any other code is logged with its number only, under the
        // same onReceiveAPushMessage tag that onPushMessage uses.
        if (errorCode != 0 && errorCode != 10000) {
            LogContext logContext = CommonHelper.createLogContext(false,
                    "PassengerNetManager", "onReceiveAPushMessage",
                    new LogParams(passengerId, 0));
            SctxLogger.error(logEnabled,
                    "通过websocket上传位置失败，错误码：" + errorCode,
                    logContext, null);
        }
    }

}
