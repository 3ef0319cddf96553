/*
 * Carries approval login permission and the waiting approval count as two public fields; unset,
 * they read false and 0.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EnterpriseExamineEntity implements Serializable {
    /**
     * 是否能进入审批登录
     */
    public boolean canApproveLogin;
    /**
     * 待审批数量
     */
    public int waitApproveCount;
}
