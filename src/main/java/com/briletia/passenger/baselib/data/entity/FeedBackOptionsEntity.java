/*
 * Describes one answer option of a feedback question: its id, text content and picture URL, all
 * strings that are null until set.
 */
package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * Serializable so the option can travel inside a FeedBackQustionEntity when that object is
 * serialized.
 */
public class FeedBackOptionsEntity extends BaseEntity implements Serializable {
    /**
     * 问题选项ID
     */
    private String answerId;
    /**
     * 选项内容
     */
    private String answerContent;
    /**
     * 图片URL
     */
    private String picUrl;

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
