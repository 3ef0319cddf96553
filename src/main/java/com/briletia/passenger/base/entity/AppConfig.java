/*
 * Supplies app-wide defaults: a fallback city, the car-type tabs for the home screen, two fixed
 * coordinates and the map attach-radius settings. getRecommendAttachOffset reads a saved JSON
 * config from SharedPreferences. When nothing parses, it builds a fresh default object with the
 * same numbers that DEFAULT_POINT_CONFIG spells out as JSON.
 */
package com.briletia.passenger.base.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.t3.common.map.entity.T3LatLng;
import com.briletia.passenger.base.utils.CarType;

import f.j.init.AppContext;
import app.util2.JsonUtils2;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    public static final String DEFAULT_CITY_CODE = "025";
    public static final String DEFAULT_CITY_NAME = "南京市";
    public static final String DEFAULT_AD_CODE = "320115";


    /**
     * Four tabs here against two in sHomeTabCarTypesPro; sHomeDefTabCarType, EXPRESS, is first in
     * both arrays.
     */
    public static CarType[] sHomeTabCarTypes = {CarType.EXPRESS, CarType.ENTERPRISE,
            CarType.SPECIAL, CarType.CHARTERED};

    public static CarType[] sHomeTabCarTypesPro = {CarType.EXPRESS, CarType.ENTERPRISE};

    public static CarType sHomeDefTabCarType = CarType.EXPRESS;


    public static PointConfigEntity getRecommendAttachOffset() {

        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE);
        // Reads the preferences file t3_passanger under the key key-pointConfig.json. Nothing in
        // this class writes that key, and the fallback below is never saved back, so each call
        // without stored data builds a new default object.
        String json = sharedPreferences.getString("key-pointConfig.json", "");

        PointConfigEntity oldPointConfig = JsonUtils2.fromJson(json, PointConfigEntity.class);
        if (oldPointConfig != null) {
            return oldPointConfig;
        } else {
            // 本地没有保存的配置时使用默认吸附半径
            PointConfigEntity defaultConfigEntity = new PointConfigEntity();
            defaultConfigEntity.setFirstAdsorbRadius(200);
            defaultConfigEntity.setMoveAdsorbRadius(20);

            Map<String, Double> level = new HashMap<>();
            int minMap = 3;
            int maxMap = 15;
            // Runs for i = 3 through 14 because the bound 15 is exclusive, giving twelve entries
            // of 100. Levels from 15 on are set one by one below, so mapLevel15 ends at 50, not
            // 100.
            for (int i = minMap; i < maxMap; i++) {
                level.put("mapLevel" + i, 100d);
            }
            level.put("mapLevel15", 50d);
            level.put("mapLevel16", 30d);
            level.put("mapLevel17", 20d);
            level.put("mapLevel18", 5d);
            level.put("mapLevel19", 0d);
            level.put("mapLevel20", 0d);
            defaultConfigEntity.setMoveAdsorbRadiusLevel(level);

            return defaultConfigEntity;
        }

    }


    /**
     * Holds the same numbers as the fallback in getRecommendAttachOffset. That method builds its
     * object in code and does not parse this string, so changing one set of values leaves the
     * other unchanged.
     */
    public static final String DEFAULT_POINT_CONFIG =
            "{\n" +
            "        \"firstAdsorbRadius\":200,\n" +
            "        \"moveAdsorbRadius\":20,\n" +
            "        \"moveAdsorbRadiusLevel\":{\n" +
            "            \"mapLevel3\":100,\n" +
            "            \"mapLevel4\":100,\n" +
            "            \"mapLevel5\":100,\n" +
            "            \"mapLevel6\":100,\n" +
            "            \"mapLevel7\":100,\n" +
            "            \"mapLevel8\":100,\n" +
            "            \"mapLevel9\":100,\n" +
            "            \"mapLevel10\":100,\n" +
            "            \"mapLevel11\":100,\n" +
            "            \"mapLevel12\":100,\n" +
            "            \"mapLevel13\":100,\n" +
            "            \"mapLevel14\":100,\n" +
            "            \"mapLevel15\":50,\n" +
            "            \"mapLevel16\":30,\n" +
            "            \"mapLevel17\":20,\n" +
            "            \"mapLevel18\":5,\n" +
            "            \"mapLevel19\":0,\n" +
            "            \"mapLevel20\":0\n" +
            "        }\n" +
            "    }";




    /* 南京市经纬度*/
    public static T3LatLng DEFAULT_NJ_LATLNG = new T3LatLng(32.059352, 118.796623);

    /* 北京市经纬度*/
    public static T3LatLng DEFAULT_BJ_LATLNG = new T3LatLng(39.90803, 116.397609);
}
