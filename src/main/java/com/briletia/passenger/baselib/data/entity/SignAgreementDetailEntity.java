/*
 * Mutable, serializable holder that pairs a notice title and content with a list of
 * SignAgreementDetailItemEntity rows, exposed through plain getters and setters that do no
 * checking.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class SignAgreementDetailEntity extends BaseEntity implements Serializable {

    /**
     * The list is kept by reference, not copied, and is null until setAgreements runs.
     */
    private List<SignAgreementDetailItemEntity> agreements;

    private String noticeContent;

    private String noticeTitle;

    public List<SignAgreementDetailItemEntity> getAgreements() {
        return agreements;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setAgreements(List<SignAgreementDetailItemEntity> agreements) {
        this.agreements = agreements;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

}
