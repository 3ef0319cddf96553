/*
 * Remaining time and distance of a route. remainTime is a long and remainDistance a float; this
 * class fixes no units.
 */
package com.briletia.passenger.map.entity;

import androidx.annotation.Keep;

@Keep
public class RouteStatusChangeEntity {
    /**
     * 时间
     * */
    private long remainTime;
    /**
     * 距离
     * */
    private float remainDistance;

    public float getRemainDistance() {
        return remainDistance;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainDistance(float remainDistance) {
        this.remainDistance = remainDistance;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }
}
