/*
 * Holds map attach radii: a first radius, a move radius, and a map from keys of the form mapLevel
 * plus a zoom number to a per-level radius. AppConfig fills levels 3 to 20 in its fallback, for
 * example mapLevel16 to 30.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class PointConfigEntity {


    /**
     * firstAdsorbRadius : 200
     * moveAdsorbRadius : 20
     * moveAdsorbRadiusLevel : {"mapLevel3":100,"mapLevel4":100,"mapLevel5":100,"mapLevel6":100,"mapLevel7":100,"mapLevel8":100,"mapLevel9":100,"mapLevel10":100,"mapLevel11":100,"mapLevel12":100,"mapLevel13":100,"mapLevel14":100,"mapLevel15":50,"mapLevel16":30,"mapLevel17":20,"mapLevel18":5,"mapLevel19":0,"mapLevel20":0}
     */

    private int firstAdsorbRadius;
    private int moveAdsorbRadius;
    /**
     * A key outside the filled range, such as mapLevel21, gives null from get, and unboxing that
     * null to double throws.
     */
    private Map<String, Double> moveAdsorbRadiusLevel;

    public int getFirstAdsorbRadius() {
        return firstAdsorbRadius;
    }

    public int getMoveAdsorbRadius() {
        return moveAdsorbRadius;
    }

    public Map<String, Double> getMoveAdsorbRadiusLevel() {
        return moveAdsorbRadiusLevel;
    }

    public void setFirstAdsorbRadius(int firstAdsorbRadius) {
        this.firstAdsorbRadius = firstAdsorbRadius;
    }

    public void setMoveAdsorbRadius(int moveAdsorbRadius) {
        this.moveAdsorbRadius = moveAdsorbRadius;
    }

    public void setMoveAdsorbRadiusLevel(Map<String, Double> moveAdsorbRadiusLevel) {
        this.moveAdsorbRadiusLevel = moveAdsorbRadiusLevel;
    }


}
