/*
 * Pairs a string resource for an ongoing trip action's name with a drawable resource for its icon,
 * both supplied through the two-argument constructor. The String constants are keys for the
 * actions and are not stored in any field of this class.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import java.io.Serializable;

/**
 * 进行中行程 各类操作item 的统一结构描述类
 */
@Keep
public class OnGoingOperateEntity implements Serializable {

    private static final long serialVersionUID = 7122861338980266915L;
    /**
     * Each constant's value equals its own name, so a key can be compared or logged as readable
     * text.
     */
    public final static String CALL_110 = "CALL_110";
    public final static String PEOPLE_CAR_NO_MATCH = "PEOPLE_CAR_NO_MATCH";
    public final static String CHOOSE_ROUTE = "CHOOSE_ROUTE";
    public final static String SHARE_TRIP = "SHARE_TRIP";
    public final static String CANCEL_ORDER = "CANCEL_ORDER";
    public final static String MODIFY_DEST = "MODIFY_DEST";
    public final static String MODIFY_MOBILE = "MODIFY_MOBILE";

    /*
     * 行程操作图标
     */
    @DrawableRes
    private int operateDrawRes;

    /**
     * 行程操作名称
     */
    @StringRes
    private int operateNameRes;

    public OnGoingOperateEntity(@StringRes int operateNameRes, @DrawableRes int operateDrawRes) {
        this.operateNameRes = operateNameRes;
        this.operateDrawRes = operateDrawRes;
    }

    public int getOperateDrawRes() {
        return operateDrawRes;
    }

    public int getOperateNameRes() {
        return operateNameRes;
    }

    public void setOperateDrawRes(int operateDrawRes) {
        this.operateDrawRes = operateDrawRes;
    }

    public void setOperateNameRes(int operateNameRes) {
        this.operateNameRes = operateNameRes;
    }

}
