/*
 * Two-value enum telling which path started a city choice.
 */
package com.briletia.passenger.base.entity;

import java.io.Serializable;

public enum CityChooseFromType implements Serializable {
    HOME, //首页切换城市
    OTHER  //其它地方设置常驻城市
}
