/*
 * Groups the three status items of one order, for notice, dialog and question, each a
 * TripPointOrderTypeStatusItemEntity with a plain getter and setter. TripPointOrderEntity stores
 * an instance of this as JSON in its typeStatus column. Every field is null until it is set, and
 * @Keep stops code shrinking from removing the class.
 */
package com.briletia.passenger.business.reminds.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

@Keep
public class TripPointOrderTypeStatusEntity extends BaseEntity {

    private TripPointOrderTypeStatusItemEntity noticeStatus;
    private TripPointOrderTypeStatusItemEntity dialogStatus;
    private TripPointOrderTypeStatusItemEntity questionStatus;

    public TripPointOrderTypeStatusItemEntity getNoticeStatus() {
        return noticeStatus;
    }

    public TripPointOrderTypeStatusItemEntity getDialogStatus() {
        return dialogStatus;
    }

    public TripPointOrderTypeStatusItemEntity getQuestionStatus() {
        return questionStatus;
    }

    public void setNoticeStatus(TripPointOrderTypeStatusItemEntity noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public void setDialogStatus(TripPointOrderTypeStatusItemEntity dialogStatus) {
        this.dialogStatus = dialogStatus;
    }

    public void setQuestionStatus(TripPointOrderTypeStatusItemEntity questionStatus) {
        this.questionStatus = questionStatus;
    }
}
