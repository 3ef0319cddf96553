/*
 * Public-field prompt record: title and detail text plus status, type and bizType ints defaulting
 * to 0.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Describe : 系统提示类型
 */

@Keep
public class PromptEntity implements Serializable{

    public String promptTitle;
    public int promptStatus;
    public int promptType;
    public String promptDetail;
    public int bizType;


}
