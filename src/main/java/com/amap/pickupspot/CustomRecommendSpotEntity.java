/*
 * A plain holder that pairs a recommended spot area with its list of spot infos; setters store the
 * given references as they are and getters return them, with nothing checked or copied.
 */
package com.amap.pickupspot;

import java.util.List;

public class CustomRecommendSpotEntity {
    /**
     * 推荐点区域
     */
    private CustomRecommendSpotArea recommendSpotArea;
    /**
     * 推荐信息
     */
    private List<RecommendSpotInfo> recommendSpotInfos;

    public CustomRecommendSpotArea getRecommendSpotArea() {
        return recommendSpotArea;
    }

    public List<RecommendSpotInfo> getRecommendSpotInfos() {
        return recommendSpotInfos;
    }

    public void setRecommendSpotArea(CustomRecommendSpotArea recommendSpotArea) {
        this.recommendSpotArea = recommendSpotArea;
    }

    /**
     * A null list is accepted and later returned as null.
     */
    public void setRecommendSpotInfos(List<RecommendSpotInfo> recommendSpotInfos) {
        this.recommendSpotInfos = recommendSpotInfos;
    }
}
