/*
 * Serializable evaluation check result: a result type, a message and a list of market entries.
 */
package com.briletia.passenger.market.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class EvaluateCheckEntity implements Serializable {
    /**
     * A public field with no getter or setter, so code reads and writes it directly. resultMsg and
     * the list go through accessors.
     */
    public String resultType;
    private String resultMsg;
    /**
     * For Java serialization to succeed, the list assigned here must itself be serializable, not
     * only its ApplicationMarketEntity elements.
     */
    private List<ApplicationMarketEntity> applicationMarketList;

    public List<ApplicationMarketEntity> getApplicationMarketList() {
        return applicationMarketList;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setApplicationMarketList(List<ApplicationMarketEntity> applicationMarketList) {
        this.applicationMarketList = applicationMarketList;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
