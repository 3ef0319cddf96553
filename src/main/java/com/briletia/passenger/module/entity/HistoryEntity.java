/*
 * Room row in the histories table that records one looked-up address per user, with AddressEntity
 * fields embedded and the time stamp left at the moment the object was created.
 */
package com.briletia.passenger.module.entity;

import android.text.TextUtils;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.briletia.passenger.service.entity.AddressEntity;

import app.callback2.ServiceRouter;

import java.util.Date;

@Entity(tableName = "histories")
public class HistoryEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @Embedded
    public AddressEntity mAddressEntity;

    public String mobile;//用户手机号来作为标识

    public Date time = new Date();

    public HistoryEntity() {
    }

    @Ignore
    public HistoryEntity(String mobile, AddressEntity addressEntity) {

        this.mobile = mobile;
        this.mAddressEntity = addressEntity;
    }

    @Ignore
    public static HistoryEntity getHistoryEntity(AddressEntity entity) {

        // TextUtils.isEmpty covers both null and "", so a missing mobile is replaced with the
        // fixed value "10101" and the row still gets a tag.
        String mobile = TextUtils.isEmpty(ServiceRouter.getUserMobile()) ? "10101" : ServiceRouter.getUserMobile();

        HistoryEntity historyEntity = new HistoryEntity(mobile, entity);

        return historyEntity;
    }
}
