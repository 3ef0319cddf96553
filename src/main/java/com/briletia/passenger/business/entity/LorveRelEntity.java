/*
 * Carries an H5 link and a list of option strings. The fields are public and also have getters and
 * setters, so both paths read and write the same value.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 夜间服务
 */
@Keep
public class LorveRelEntity extends BaseEntity implements Serializable {

    public String h5DirectUrl;
    /**
     * The list is null until set, and its strings are stored exactly as given.
     */
    public List<String> list; //选择项

    public String getH5DirectUrl() {
        return h5DirectUrl;
    }

    public void setH5DirectUrl(String h5DirectUrl) {
        this.h5DirectUrl = h5DirectUrl;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
