/*
 * Pairs an ApproveAndSceneEntity with an int type code; @Keep asks Android code shrinking to
 * retain the class and its members, so field names survive minification.
 */
package com.briletia.passenger.module.enterprise.data.entity;

import androidx.annotation.Keep;

@Keep
public class EnterpriseTravelEntity{
    private ApproveAndSceneEntity approveAndSceneEntity;
    private int type;

    public ApproveAndSceneEntity getApproveAndSceneEntity(){
        return approveAndSceneEntity;
    }

    public int getType(){
        return type;
    }

    public void setApproveAndSceneEntity(ApproveAndSceneEntity approveAndSceneEntity){
        this.approveAndSceneEntity = approveAndSceneEntity;
    }

    public void setType(int type){
        this.type = type;
    }
}
