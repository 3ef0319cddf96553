/*
 * Builds JSON strings by hand for three kinds of event and passes each to a new oz created with
 * shared name and version strings plus a per-event code. The codes are O002 for a spot selection,
 * O003 for an operation and O004 for a recommended-spot list; the oz then goes to pa.a with the
 * context. All events share the static viewId, which reportSessionStart renews with a random UUID
 * before sending operation 0. Every Throwable is caught and printed, so no report method throws to
 * its caller.
 */
package com.amap.pickupspot.utils;

import android.content.Context;

import com.amap.api.col.apush.oz;
import com.amap.api.col.apush.pa;
import com.amap.api.maps.model.LatLng;
import com.amap.pickupspot.CustomRecommendSpotArea;
import com.amap.pickupspot.CustomRecommendSpotEntity;
import com.amap.pickupspot.RecommendSpotInfo;

import java.util.List;
import java.util.UUID;

public final class SpotReporter {

    /**
     * Shared by all report methods. While it is still null, the text null is written inside its
     * quotes.
     */
    public static String viewId;

    /**
     * 生成新的 viewId 并上报操作类型 0。
     */
    public static void reportSessionStart(Context context) {
        viewId = UUID.randomUUID().toString();
        reportOperation(context, 0);
    }

    /**
     * 上报推荐点位选择事件。
     */
    public static void reportSpotSelection(Context context, LatLng preCenter, String rawAddress,
                                           LatLng point, double distance, int unit, int index) {

        try {
            // If building fails, for instance when point is null, buildSpotJson prints the error
            // and returns null, and that null is what gets passed on.
            String logStr = buildSpotJson(preCenter, rawAddress, point, distance, unit, index);
            oz analyticsLog = new oz(context, "Pickupspot", "2.1.0", "O002");
            analyticsLog.a(logStr);
            pa.a(analyticsLog, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String buildSpotJson(LatLng preCenter, String rawAddress, LatLng point,
                                        double distance, int unit, int index) {

        try {
            StringBuilder builder = new StringBuilder();

            builder.append("{");

            builder.append("\"viewId\":\"").append(viewId).append("\",");

            // Values are appended as-is, without escaping. The spot is the raw address followed by
            // longitude then latitude, e.g. "Gate A&{116.4,39.9}" for latitude 39.9 and longitude
            // 116.4.
            builder.append("\"spot\":\"").append(rawAddress).append("&{")
                    .append(point.longitude).append(",").append(point.latitude)
                    .append("}\",");

            builder.append("\"selected\":").append(index).append(",");
            builder.append("\"distance\":").append(distance).append(",");

            // Every field ends with a comma except timestamp, which always comes last, so the
            // optional center can be skipped without leaving a dangling comma.
            if (preCenter != null) {
                builder.append("\"center\":\"").append(preCenter.longitude).append(",")
                        .append(preCenter.latitude).append("\",");
            }

            builder.append("\"unit\":").append(unit).append(",");
            builder.append("\"timestamp\":").append(System.currentTimeMillis());

            builder.append("}");

            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Accepts any opType. reportSessionStart calls it with 0 right after renewing viewId.
     */
    public static void reportOperation(Context context, int opType) {

        try {
            String logStr = buildOperationJson(opType);
            oz analyticsLog = new oz(context, "Pickupspot", "2.1.0", "O003");
            analyticsLog.a(logStr);
            pa.a(analyticsLog, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String buildOperationJson(int opType) {

        try {
            StringBuilder builder = new StringBuilder();
            String preStr = "{";

            builder.append(preStr);

            builder.append("\"viewId\":\"").append(viewId).append("\",");
            builder.append("\"opType\":").append(opType).append(",");
            builder.append("\"timestamp\":").append(System.currentTimeMillis());

            builder.append("}");
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void reportRecommendSpots(Context context, LatLng preCenter, CustomRecommendSpotEntity entity) {

        try {

            // Returns without sending when there is no spot list or it is empty. The builder
            // relies on this guard, because with no spots its comma removal would delete the
            // opening bracket instead.
            if (entity == null || entity.getRecommendSpotInfos() == null
                    || entity.getRecommendSpotInfos().size() == 0) {
                return;
            }

            String logStr = buildRecommendSpotsJson(preCenter, entity);
            oz analyticsLog = new oz(context, "Pickupspot", "2.1.0", "O004");
            analyticsLog.a(logStr);
            pa.a(analyticsLog, context);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String buildRecommendSpotsJson(LatLng preCenter, CustomRecommendSpotEntity entity) {

        try {
            StringBuilder builder = new StringBuilder();

            List<RecommendSpotInfo> list = entity.getRecommendSpotInfos();
            CustomRecommendSpotArea area = entity.getRecommendSpotArea();

            String preStr = "{";

            builder.append(preStr);

            builder.append("\"viewId\":\"").append(viewId).append("\",");

            builder.append("\"spots\":").append("[");

            // Two spots produce [{...},{...},] before the trailing comma is dropped. The position
            // text comes from PickupSpotUtils.latLngToString.
            for (RecommendSpotInfo info : list) {
                builder.append("{\"name\":\"").append(info.getTitle())
                        .append("\",");
                builder.append("\"position\":\"").append(PickupSpotUtils.latLngToString(info.getLocation()))
                        .append("\"},");
            }

            // drop the trailing comma after the last spot
            builder.deleteCharAt(builder.length() - 1);
            builder.append("],");

            // The area is optional. Its shape is the area's coordinates joined by joinCoords with
            // ';' as separator, and the block ends with a comma because more fields follow.
            if (area != null) {
                builder.append("\"area\":").append("{\"name\":\"").append(area.getName()).append("\"");
                builder.append(",\"shape\":\"").append(PickupSpotUtils.joinCoords(area.getCoords(), ";")).append("\"}");
                builder.append(",");
            }

            if (preCenter != null) {
                builder.append("\"center\":\"").append(PickupSpotUtils.latLngToString(preCenter)).append("\",");
            }

            builder.append("\"timestamp\":").append(System.currentTimeMillis());
            builder.append("}");
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
