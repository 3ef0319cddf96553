package com.briletia.passenger.module.brivitia.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 优享卡相关 权益类型 「准时必达 / 舒适版」权益文案（与补贴活动互斥）
 *  1、Object mustArriveCard：权益文案
 *   > Compensation
 *  2、Object bestCard：「权益卡」补偿卡券
 *   > ExpressEquityEntity
 */
public class MustReachEquityEntity implements Serializable {

    /**
     * {@link #mustArriveCard} 权益文案类型
     *   1、Object mustArriveCard：权益文案
     *   > Compensation
     */
    private Map<String, Object> mustArriveCard;

    /**
     * 优享卡 “权益卡图片地址、点击跳转链接等”
     */
    private ExpressEquityEntity bestCard;

    /**
     * Card image and jump-link data; may be null.
     */
    public ExpressEquityEntity getBestCard() {
        return bestCard;
    }

    /**
     * The map's values are untyped Objects, so callers must cast them; may be null.
     */
    public Map<String, Object> getMustArriveCard() {
        return mustArriveCard;
    }

    public void setBestCard(ExpressEquityEntity bestCard) {
        this.bestCard = bestCard;
    }

    public void setMustArriveCard(Map<String, Object> mustArriveCard) {
        this.mustArriveCard = mustArriveCard;
    }
}
