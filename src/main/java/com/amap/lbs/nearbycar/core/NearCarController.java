/*
 * Runs a repeating nearby-vehicle query for an AMap map and feeds the results to a
 * CarMarkerManager. All message handling runs on one background HandlerThread. Camera changes, the
 * initial refresh and each finished query post MSG_MOVE messages. Each MSG_MOVE is throttled by
 * distance and time, then becomes a signed HTTP request that runs as a task and posts MSG_RESPONSE
 * back with the parsed result in a Bundle. initialize must come before any refresh or move,
 * because those read the stored NearCarRequest and map. release stops the thread and drops the
 * manager.
 */
package com.amap.lbs.nearbycar.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.amap.api.col.apush.mb;
import com.amap.api.col.apush.mc;
import com.amap.api.col.apush.mf;
import com.amap.api.col.apush.mj;
import com.amap.api.col.apush.mp;
import com.amap.api.col.apush.oq;
import com.amap.api.col.apush.or;
import com.amap.api.col.apush.os;
import com.amap.api.col.apush.ps;
import com.amap.api.col.apush.pt;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.lbs.nearbycar.HistoryLocation;
import com.amap.lbs.nearbycar.ICarImageResourceProvider;
import com.amap.lbs.nearbycar.NearCarRequest;
import com.amap.lbs.nearbycar.NearCarResult;
import com.amap.lbs.nearbycar.NearestVehicleInfo;
import com.amap.lbs.nearbycar.RequestNearCarListener;
import com.amap.lbs.nearbycar.Vehicle;
import com.amap.lbs.nearbycar.core.utils.JsonResponseChecker;
import com.amap.lbs.nearbycar.core.utils.NearbyCarUtils;

import app.util.CommonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearCarController {
    // Sample server response; not read anywhere
    private final String mockResponse;
    private final String logTag;
    /**
     * This is the Bundle key for the parsed result, but the handler and executeRequest spell the
     * same string inline, so changing the key means changing all three places.
     */
    private final String resultKey;
    /**
     * These are the handler's message codes: a parsed reply to apply, a possible query for a
     * position, and a full reset followed by a query. sendDelayedMessage keeps at most one pending
     * message per code.
     */
    private final int MSG_RESPONSE = 0;
    private final int MSG_MOVE = 1;
    private final int MSG_REFRESH = 2;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * The time and position of the last finished query are written in executeRequest's finally
     * block and read by isRequestAllowed. A zero time makes the elapsed-time check always pass.
     */
    private long lastRequestTime;
    private LatLng lastPosition;
    private CarMarkerManager carManager;
    private Context context;
    private NearCarRequest request;
    private RequestNearCarListener listener;
    /**
     * The polling interval in milliseconds is at least 15000 once initialize has run. It is also
     * the delay before the next query after each reply.
     */
    private int flushTime;
    private ICarImageResourceProvider imageProvider;
    /**
     * Set by release and checked by the handler, the query path and initialize, so work that
     * arrives afterwards is dropped.
     */
    private boolean released;

    public NearCarController() {
        mockResponse = "{\"data\":{\"count\":5,\"customerDeviceID\":\"860000000000000\",\"nearestVehicle\":{\"distance\":620,\"time\":120},\"vehicles\":[{\"history\":[{\"lat\":39.993061,\"lng\":116.474754,\"timestamp\":1524815464000},{\"lat\":39.992967,\"lng\":116.47491,\"timestamp\":1524815454000},{\"lat\":39.992798,\"lng\":116.475157,\"timestamp\":1524815444000},{\"lat\":39.992704,\"lng\":116.475291,\"timestamp\":1524815434000},{\"lat\":39.992535,\"lng\":116.475537,\"timestamp\":1524815424000}],\"location\":\"116.388209,39.96575\",\"uploadTime\":1524815464000,\"vehicleID\":\"205116\"},{\"history\":[{\"lat\":39.991619,\"lng\":116.477951,\"timestamp\":1524815464000},{\"lat\":39.991976,\"lng\":116.478359,\"timestamp\":1524815454000},{\"lat\":39.993164,\"lng\":116.479668,\"timestamp\":1524815444000}],\"location\":\"116.388209,39.96575\",\"uploadTime\":1524815464000,\"vehicleID\":\"205116\"},{\"history\":[{\"lat\":39.996069,\"lng\":116.477404,\"timestamp\":1524815464000},{\"lat\":39.996772,\"lng\":116.476331,\"timestamp\":1524815454000}],\"location\":\"116.388209,39.96575\",\"uploadTime\":1524815464000,\"vehicleID\":\"205116\"},{\"history\":[{\"lat\":39.997216,\"lng\":116.475489,\"timestamp\":1524815464000},{\"lat\":39.996526,\"lng\":116.476524,\"timestamp\":1524815454000}],\"location\":\"116.388209,39.96575\",\"uploadTime\":1524815464000,\"vehicleID\":\"205116\"}]},\"errcode\":10000,\"errdetail\":null,\"errmsg\":\"OK\"}";
        logTag = "NEARCAR";
        resultKey = "RESULT_KEY";
        flushTime = 15000;
        released = false;
        
        // The handler is bound to this thread's looper, so handleMessage, the listener callback
        // and requestNearCars all run off the main thread, one message at a time.
        handlerThread = new HandlerThread("NearCarThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (released) return;
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_RESPONSE: {
                            // A reply that arrives after release, or before initialize has created
                            // the marker manager, is ignored.
                            if (released || carManager == null) break;
                            Bundle data = msg.getData();
                            if (data != null) {
                                // If the query failed with anything other than a
                                // NearbyCarException, the Bundle has no errorCode or errorMessage,
                                // so these read as 0 and null.
                                int code = data.getInt("errorCode");
                                String message = data.getString("errorMessage");
                                NearCarResult result = (NearCarResult) msg.getData().getParcelable("RESULT_KEY");
                                // A null result, from a failed query or from any errcode other
                                // than 10000, clears all markers instead of keeping old ones.
                                if (result != null) {
                                    carManager.updateVehicles(result.getVehicles());
                                } else {
                                    carManager.clearVehicles();
                                }
                                if (listener != null) {
                                    // Listener errors are caught here so that a throwing callback
                                    // does not end processing of this reply.
                                    try {
                                        listener.onNearCarResponse(result, code, message);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        }
                        case MSG_MOVE: {
                            // msg.obj is the position that sendDelayedMessage filled in. It can be
                            // null when no position was given and the camera target could not be
                            // read.
                            requestNearCars((LatLng) msg.obj);
                            break;
                        }
                        case MSG_REFRESH: {
                            refreshCars();
                            break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Clears the markers and zeroes lastRequestTime so the time check cannot hold back the next
     * query. It then queues a query one second later at the request's start position, or at the
     * camera target if that position is null. This needs initialize to have stored the request.
     */
    private void refreshCars() {
        if (carManager != null) {
            carManager.clearVehicles();
        }
        lastRequestTime = 0;
        sendDelayedMessage(request.getStartPosition(), MSG_MOVE, 1000);
    }

    public static NearCarResponse parseResponse(String data) throws NearbyCarException {
        return parseNearCarJson(data);
    }

    /**
     * Code and message always come from errcode and errmsg, and only errcode 10000 with a data
     * object produces a result. A JSONException stops parsing and returns what was set so far. For
     * example, errcode 10000 with no errmsg sets the code, then getString throws, leaving message
     * and result null.
     */
    private static NearCarResponse parseNearCarJson(String data) throws NearbyCarException {
        NearCarResponse response = new NearCarResponse();
        JsonResponseChecker.check(data);
        try {
            JSONObject json = new JSONObject(data);
            int code = json.getInt("errcode");
            response.setCode(code);
            response.setMessage(json.getString("errmsg"));
            if (code != 10000) {
                return response;
            }
            NearCarResult result = new NearCarResult();
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson == null) {
                return response;
            }
            result.setCount(dataJson.optInt("count"));
            result.setCustomerDeviceId(dataJson.optString("customerDeviceID"));
            JSONObject nearestJson = dataJson.optJSONObject("nearestVehicle");
            if (nearestJson != null) {
                NearestVehicleInfo info = new NearestVehicleInfo();
                info.setDistance(nearestJson.optInt("distance"));
                info.setTime(nearestJson.optInt("time"));
                result.setNearestVehicleInfo(info);
            }
            ArrayList<Vehicle> vehicles = new ArrayList<>();
            JSONArray vehicleArray = dataJson.optJSONArray("vehicles");
            // The vehicle list is set on the result only when the array has entries. An absent or
            // empty array leaves setVehicles uncalled.
            if (vehicleArray != null && vehicleArray.length() > 0) {
                for (int i = 0; i < vehicleArray.length(); i++) {
                    JSONObject vehicleJson = (JSONObject) vehicleArray.get(i);
                    Vehicle vehicle = new Vehicle();
                    vehicle.setVehicleID(vehicleJson.optString("vehicleID"));
                    vehicle.setVehicleType(vehicleJson.optInt("vehicleType"));
                    // "location" is given as "lng,lat"
                    String[] coords = vehicleJson.optString("location").split(",");
                    // Index 1 becomes latitude and index 0 longitude, so "120.5,30.2" gives
                    // LatLng(30.2, 120.5).
                    vehicle.setPosition(new LatLng(Double.parseDouble(coords[1]), Double.parseDouble(coords[0])));
                    vehicle.setUploadTime(vehicleJson.optLong("uploadTime"));
                    JSONArray historyArray = vehicleJson.optJSONArray("history");
                    if (historyArray != null && historyArray.length() > 0) {
                        // history entries are added in reverse order
                        for (int j = historyArray.length() - 1; j >= 0; j--) {
                            JSONObject pointJson = (JSONObject) historyArray.get(j);
                            double lat = pointJson.optDouble("lat");
                            double lng = pointJson.optDouble("lng");
                            HistoryLocation location = new HistoryLocation();
                            location.setPosition(new LatLng(lat, lng));
                            location.setTimestamp(pointJson.optLong("timestamp"));
                            vehicle.getHistory().add(location);
                        }
                    }
                    vehicles.add(vehicle);
                }
                result.setVehicles(vehicles);
            }
            // Reached only for errcode 10000 with a data object. The result is attached even when
            // it has no vehicles.
            response.setResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Clamps the polling interval, so a requested 10000 ms becomes 15000 and 30000 stays 30000.
     * The marker manager is created once; later calls only swap its default car image. The queued
     * refresh then clears markers and queries the start position.
     */
    public void initialize(Context context, AMap mapView, NearCarRequest request) {
        if (released) return;

        this.context = context;
        this.request = request;
        this.map = mapView;
        this.flushTime = Math.max(request.getFlushTime(), 15000);
        
        CarMarkerManager manager;
        if (carManager == null) {
            manager = new CarMarkerManager(mapView, request.getCarImage());
            this.carManager = manager;
            // A provider set before initialize is applied here, because setImageProvider had no
            // manager to pass it to at that time.
            if (imageProvider != null) {
                this.carManager.setImageProvider(imageProvider);
            }
            // The duration is set only when the manager is first created, so a later initialize
            // with another flush time keeps the old duration.
            carManager.setTotalDuration(flushTime);
        } else {
            carManager.setCarImage(request.getCarImage());
        }
        
        sendDelayedMessage(null, MSG_REFRESH, 1000);
    }

    /**
     * This can be called before or after initialize, because the provider is kept and handed to
     * the manager once it exists.
     */
    public void setImageProvider(ICarImageResourceProvider imageProvider) {
        this.imageProvider = imageProvider;
        if (carManager != null) {
            carManager.setImageProvider(imageProvider);
        }
    }

    /**
     * Registers an icon for one car type. When that type is the request's own car type, the
     * request's default image and the manager's default image are replaced as well. Does nothing
     * before initialize.
     */
    public void updateCarImage(int carType, BitmapDescriptor icon) {
        if (carManager != null) {
            carManager.setCarTypeImage(carType, icon);
            if (request.getCarType() == carType) {
                request.setCarImage(icon);
                carManager.setCarImage(icon);
            }
        }
    }

    /**
     * Removing pending messages of the same code means a burst of calls collapses into one message
     * after the last delay. For MSG_MOVE without a position, the camera target is used; if reading
     * it fails, the position stays null.
     */
    private void sendDelayedMessage(LatLng position, int msgType, long delay) {
        Message msg = handler.obtainMessage(msgType);
        
        if (msgType == MSG_MOVE) {
            if (position == null) {
                try {
                    if (map != null) {
                        position = map.getCameraPosition().target;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            msg.obj = position;
        }
        
        handler.removeMessages(msgType);
        handler.sendMessageDelayed(msg, delay);
    }

    private AMap map;

    /**
     * A query is allowed when there is no earlier query or the position moved at least 50 m.
     * Otherwise it is deferred if made within flushTime. With flushTime 15000 and 4000 ms elapsed,
     * a retry runs in 11000 ms; with 14500 ms elapsed, the 500 ms remainder is raised to 1000.
     */
    private boolean isRequestAllowed(LatLng position) {
        if (lastPosition == null || AMapUtils.calculateLineDistance(position, lastPosition) >= 50.0f) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < flushTime) {
            // The retry targets lastPosition, not the small move that was just refused.
            sendDelayedMessage(lastPosition, MSG_MOVE, Math.max((long)flushTime - elapsed, 1000));
            return false;
        }
        return true;
    }

    /**
     * Headers and parameters come from the overrides below, which read the current context and the
     * stored NearCarRequest.
     */
    private void requestNearCars(final LatLng position) {
        if (released) return;
        if (!isRequestAllowed(position)) return;
        
        or request = new mj() {
            @Override
            public Map<String, String> getRequestHead() {
                Map params = CommonHelper.newTwoEntryMap("Content-Type", " application/json", "Accept-Encoding", "gzip");
                params.put("User-Agent", "AMAP_SDK_Android_NearByCar_1.5.0");
                params.put("X-INFO", mf.b(context));
                params.put("platinfo", String.format(Locale.US, "platform=Android&sdkversion=%s&product=%s", 
                    "1.5.0", "nearbycar"));
                params.put("logversion", "2.1");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // Qualified with NearCarController.this because the local variable being declared
                // is also named request.
                NearCarRequest params = NearCarController.this.request;
                Map hashMap = new HashMap();
                hashMap.put("key", mc.f(context));
                hashMap.put("orderCity", "0");
                hashMap.put("customerDeviceID", "0000");
                // A joined type list is used when there is one; when joinIndices returns null, the
                // single car type is sent instead.
                String joinIndices = NearbyCarUtils.joinIndices(params.getCarTypes());
                if (joinIndices == null) {
                    joinIndices = String.valueOf(params.getCarType());
                }
                hashMap.put("vehicleType", joinIndices);
                hashMap.put("startName", "sdk");
                if (position != null) {
                    // The start is sent longitude first, the same order the reply uses for
                    // location. A null position sends no start parameter.
                    hashMap.put("start", position.longitude + "," + position.latitude);
                }
                hashMap.put("radius", String.valueOf(params.getRadius()));
                hashMap.put("maxCount", String.valueOf(params.getMaxCount()));
                // The signature is computed from the map before ts and scode are put into it.
                String timestamp = mf.a();
                String signature = mf.a(context, timestamp, mp.b(hashMap));
                hashMap.put("ts", timestamp);
                hashMap.put("scode", signature);
                return hashMap;
            }

            @Override
            public byte[] getEntityBytes() {
                return null;
            }

            @Override
            public String getURL() {
                return com.amap.lbs.nearbycar.core.ServerConfig.NEAR_CAR_URL;
            }
        };
        // Connect and read timeouts of 3000 ms each add up to well under the minimum 15000 ms
        // polling interval.
        request.setConnectionTimeout(3000);
        request.setSoTimeout(3000);
        executeRequest(request, position);
    }

    /**
     * Whatever the outcome, the finally block records the time and position, queues the next query
     * flushTime later and posts MSG_RESPONSE. Because each finished query queues the next one,
     * polling keeps going on its own.
     */
    private void executeRequest(final or httpRequest, final LatLng position) {
        try {
            if (released) return;
            
            ps.a().b(new pt() {
                @Override
                public void runTask() {
                    try {
                        if (carManager != null) {
                            // Here request is the NearCarRequest field, not the HTTP request
                            // parameter.
                            carManager.setRequest(request);
                        }
                        
                        Message msg = new Message();
                        msg.what = MSG_RESPONSE;
                        NearCarResult result = null;
                        Bundle bundle = new Bundle();
                        
                        try {
                            if (released) return;
                            os response;
                            try {
                                oq.b();
                                response = oq.g(httpRequest, false);
                            } catch (mb e) {
                                // Converted to NearbyCarException so that the catch below puts its
                                // code and message into the Bundle.
                                throw new NearbyCarException(e.a());
                            }
                            
                            if (response != null) {
                                NearCarResponse parsed = parseResponse(new String(response.a, "utf-8"));
                                if (parsed != null) {
                                    bundle.putInt("errorCode", parsed.getCode());
                                    bundle.putString("errorMessage", parsed.getMessage());
                                    result = parsed.getResult();
                                }
                            }
                        } catch (NearbyCarException e) {
                            e.printStackTrace();
                            bundle.putInt("errorCode", e.getErrorCode());
                            bundle.putString("errorMessage", e.getErrorMessage());
                        } catch (Throwable e) {
                            // Any other error leaves errorCode and errorMessage out of the Bundle.
                            e.printStackTrace();
                        } finally {
                            lastRequestTime = System.currentTimeMillis();
                            lastPosition = position;
                            // The next query is for the same position; a camera change before then
                            // replaces it through sendDelayedMessage.
                            sendDelayedMessage(lastPosition, MSG_MOVE, flushTime);
                            // The result is put into the Bundle even when null, and the handler
                            // treats null as clearing all markers.
                            bundle.putParcelable("RESULT_KEY", result);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // If the task could not be scheduled, a query is retried after flushTime. That message
            // skips sendDelayedMessage, so msg.obj is null and earlier pending moves are not
            // removed.
            handler.sendEmptyMessageDelayed(MSG_MOVE, flushTime);
        }
    }

    public void setListener(RequestNearCarListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is set first so a message already being handled sees it. Then the looper stops,
     * queued messages are dropped and the markers are destroyed. After this, initialize and
     * onCameraChanged return early.
     */
    public void release() {
        released = true;
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (carManager != null) {
            carManager.destroy();
            carManager = null;
        }
        context = null;
    }

    /**
     * Each change replaces the pending query, so a query only runs once the camera has stayed
     * still for one second.
     */
    public void onCameraChanged(CameraPosition cameraPosition) {
        if (released) return;
        if (cameraPosition != null) {
            sendDelayedMessage(cameraPosition.target, MSG_MOVE, 1000);
        }
    }
}
