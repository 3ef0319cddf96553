/*
 * Wraps a list of BottomMenuEntity items under @Keep; getList hands back the stored list itself,
 * which is null until setList runs.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BottomMenuEntity;

import java.util.List;

/**
 * 首页底部服务菜单信息
 */
@Keep
public class HomePageMenuInfoEntity
{
    private List<BottomMenuEntity> list;

    public List<BottomMenuEntity> getList() {
        return list;
    }

    public void setList(List<BottomMenuEntity> list) {
        this.list = list;
    }
}
