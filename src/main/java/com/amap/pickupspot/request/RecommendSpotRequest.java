/*
 * Builds and parses the pickup-spot GET request for one RecommendSpotQuery. buildParams makes the
 * query string from key, center, radius and count, and getURL appends a timestamp and an scode
 * computed from that timestamp and an md5 of the parameters. parseResponse turns the JSON reply
 * into a RecommendSpotResult, with parseSpot, parseArea and parseAreaSimple handling the nested
 * objects.
 */
package com.amap.pickupspot.request;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col.apush.mc;
import com.amap.api.col.apush.mf;
import com.amap.api.maps.model.LatLng;
import com.amap.pickupspot.AMapAssist;
import com.amap.pickupspot.core.PickupSpotException;
import com.amap.pickupspot.core.entity.AreaEntity;
import com.amap.pickupspot.core.entity.AreaSelection;
import com.amap.pickupspot.core.entity.RecommendSpot2;
import com.amap.pickupspot.utils.PickupSpotUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendSpotRequest extends BaseSpotRequest {

    private final String SERVER_URL = "https://tsapi.amap.com";

    public RecommendSpotRequest(Context context, RecommendSpotQuery query) {
        super(context, query);
        // Marks the request as not POST for BaseSpotRequest.
        isPostRequest = false;
    }

    /**
     * Reads only id and name; a null object gives null, which parseArea skips.
     */
    private static AreaSelection parseAreaSimple(JSONObject responseJson) {
        if (responseJson == null) {
            return null;
        }
        AreaSelection area = new AreaSelection();
        area.setId(responseJson.optString("id"));
        area.setName(responseJson.optString("name"));
        return area;
    }

    @Override
    public Object parseResult(String responseContent) throws PickupSpotException {
        return parseResponse(responseContent);
    }

    @Override
    public String buildParams() {
        // For example, a query with radius 500 and count 3 gives
        // key=<key>&center=<center>&radius=500&count=3, where the key comes from mc.f and the
        // center from AMapAssist.getLocationString.
        String urlString = "";
        // 构造Key参数
        String keyUrlString = "key=" + mc.f(context);
        urlString += keyUrlString;

        // 构造中心位置参数

        LatLng center = ((RecommendSpotQuery) query).getLocation();
        String centerLocation = "&center=" + AMapAssist.getLocationString(center);
        urlString += centerLocation;

        // 半径
        String radius = "&radius=" + ((RecommendSpotQuery) query).getRadius();
        urlString += radius;

        // 数量
        String count = "&count=" + ((RecommendSpotQuery) query).getCount();
        urlString += count;
        return urlString;
    }

    @Override
    public String getURL() {
        String keyUrlString = "key=" + mc.f(context);
        String ts = mf.a();
        String tsString = "&ts=" + String.valueOf(ts);
        String params = buildParams();
        // The scode is computed from the ts value sent alongside it and from the md5 of the
        // parameter string.
        String md5 = md5(params);
        String scode = "&scode=" + mf.a(context, ts, md5);
        return SERVER_URL + "/v1/pickupspots?" + buildParams() + tsString + scode;
    }

    private static RecommendSpotResult parseResponse(String responseString) throws PickupSpotException {
        try {
            JSONObject json = new JSONObject(responseString);

            // Without an errcode field the result carries -1 and an empty message, and no data is
            // parsed.
            int errCode = -1;
            String errMessage = "";
            if (json.has("errcode")) {
                errCode = json.getInt("errcode");
                errMessage = json.getString("errmsg");
            }
            RecommendSpotResult result = new RecommendSpotResult();
            result.errorCode = errCode;
            result.errorMessage = errMessage;
            // Data is parsed only for errcode 10000 with a data object, and only when that object
            // has count; otherwise result.data stays null.
            if (errCode == 10000 && json.has("data")) {
                JSONObject data = json.getJSONObject("data");
                if (data.has("count")) {
                    RecommendSpotData spotsData = new RecommendSpotData();
                    spotsData.count = data.getInt("count");
                    spotsData.adsorbed = data.optInt("isAdsorbed");
                    JSONArray spotsJson = data.optJSONArray("spots");
                    List<RecommendSpot2> spots = null;
                    if (spotsJson != null && spotsJson.length() > 0) {
                        spots = new ArrayList<RecommendSpot2>();
                        int size = spotsJson.length();
                        for (int i = 0; i < size; i++) {
                            // A malformed spot is skipped on its own; the remaining spots are
                            // still parsed.
                            try {
                                RecommendSpot2 spot = parseSpot(spotsJson.getJSONObject(i));
                                if (spot != null) {
                                    spots.add(spot);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        spotsData.spots = spots;
                    }
                    // Areas are read only when at least one spot was parsed.
                    if (spots != null && spots.size() > 0) {
                        // The areas value is a hex string: it is turned into bytes, passed through
                        // PickupSpotUtils.decryptData and read as UTF-8 JSON array text.
                        String encryptData = data.optString("areas");
                        if (!TextUtils.isEmpty(encryptData)) {
                            byte[] hex = PickupSpotUtils.hexToBytes(encryptData);
                            byte[] encrptByte = PickupSpotUtils.decryptData(hex);
                            String decryptString = new String(encrptByte, "utf-8");
                            //获得所有的区域信息  areaJson
                            JSONArray areasJson = new JSONArray(decryptString);
                            if (areasJson.length() > 0) {
                                List<AreaEntity> areaList = new ArrayList<AreaEntity>();
                                int areaSize = areasJson.length();
                                for (int i = 0; i < areaSize; i++) {
                                    try {
                                        AreaEntity area = parseArea(areasJson.getJSONObject(i));
                                        if (area != null) {
                                            // Every area gets the same full spot list, not only
                                            // the spots whose areaId matches.
                                            area.setSpots(spotsData.spots);
                                            areaList.add(area);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                                spotsData.areas = areaList;
                            }

                        }
                    }
                    result.data = spotsData;
                }
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static RecommendSpot2 parseSpot(JSONObject spotJson) throws JSONException {
        if (spotJson == null) {
            return null;
        }
        RecommendSpot2 spot = new RecommendSpot2();
        spot.distance = spotJson.optInt("distance");
        spot.title = spotJson.optString("name");
        spot.location = PickupSpotUtils.parseLatLng(spotJson.optString("location"));
        spot.areaId = spotJson.optString("areaId");
        // subAreaIds is a |-separated list, and the pipe is escaped because split takes a regex.
        // For example, a|b||c gives [a, b, c], and a missing field gives an empty list rather than
        // null.
        String ids = spotJson.optString("subAreaIds");
        String[] spreadIds = ids.split("\\|");
        if (spreadIds.length > 0) {
            List<String> subIds = new ArrayList<>();
            for (String id : spreadIds) {
                if (!TextUtils.isEmpty(id)) {
                    subIds.add(id);
                }
            }
            spot.subAreaIds = subIds;
        }
        return spot;
    }

    private static AreaEntity parseArea(JSONObject areaJson) throws JSONException {
        if (areaJson == null) {
            return null;
        }
        AreaEntity area = new AreaEntity();
        area.setId(areaJson.optString("id"));
        area.setName(areaJson.optString("name"));
        area.setLocation(PickupSpotUtils.parseLatLng(areaJson.optString("location")));
        area.setShape(PickupSpotUtils.parseLatLngs(areaJson.optString("shape")));
        area.setParentName(areaJson.optString("parentName"));
        // 处理子区域
        JSONArray subsJson = areaJson.optJSONArray("subAreas");
        if (subsJson != null && subsJson.length() > 0) {
            List<AreaSelection> subAreas = new ArrayList<AreaSelection>();
            int subSize = subsJson.length();
            for (int i = 0; i < subSize; i++) {
                // A non-object element makes getJSONObject throw; the exception leaves parseArea,
                // and the caller's catch drops this whole area.
                AreaSelection subArea = parseAreaSimple(subsJson.getJSONObject(i));
                if (subArea != null) {
                    subArea.setParent(area);
                    subAreas.add(subArea);
                }
            }
            area.setSubAreas(subAreas);
        }
        return area;
    }

}
