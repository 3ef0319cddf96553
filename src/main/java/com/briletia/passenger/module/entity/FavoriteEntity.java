/*
 * Room row in the favorites table that stores one saved address for one user, with its columns
 * flattened from the embedded AddressEntity and tagged with the user's mobile number.
 */
package com.briletia.passenger.module.entity;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.briletia.passenger.service.entity.AddressEntity;

import app.callback2.ServiceRouter;

import java.util.Date;

//家，单位，常用地址， 都使用这个类
@Entity(tableName = "favorites")
public class FavoriteEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @Embedded
    public AddressEntity mAddressEntity;

    public String mobile;//用户手机号来作为标识

    public Date time = new Date();

    public FavoriteEntity() {
    }

    /**
     * Room skips this constructor and builds rows with the no-arg one. addressEntity must be
     * non-null because its create time is read.
     */
    @Ignore
    public FavoriteEntity(String mobile, AddressEntity addressEntity) {

        this.mobile = mobile;
        this.mAddressEntity = addressEntity;

        // A createTime of 0 or less keeps the default time of "now"; 5000, for example, gives 5
        // seconds after the epoch.
        if(addressEntity.getCreateTime() > 0)
            this.time = new Date(addressEntity.getCreateTime());
    }

    @Ignore
    public static FavoriteEntity getFavoriteEntity(AddressEntity entity) {

        String mobile = ServiceRouter.getUserMobile();

        FavoriteEntity favoriteEntity = new FavoriteEntity(mobile, entity);

        return favoriteEntity;
    }
}
