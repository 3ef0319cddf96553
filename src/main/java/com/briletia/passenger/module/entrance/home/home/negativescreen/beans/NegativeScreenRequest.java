/*
 * Wrapper for the list of negative-screen cards nested inside HomeInfoEntity. The list stays null
 * if the payload has none.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

@Keep
public class NegativeScreenRequest extends BaseEntity {

    private List<NegativeScreenEntity> list;

    public List<NegativeScreenEntity> getList() {
        return list;
    }

    public void setList(List<NegativeScreenEntity> list) {
        this.list = list;
    }
}
