/*
 * Holds a list of address entries; the list stays null until it is assigned.
 */
package com.briletia.passenger.module.entity;

import com.briletia.passenger.base.entity.BaseEntity;
import com.briletia.passenger.service.entity.AddressEntity;

import java.util.List;

/**
 * 敬老院 地址列表
 */
public class AddressElderlyList extends BaseEntity {

    public List<AddressEntity> list;
}
