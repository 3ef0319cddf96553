/*
 * Describes one feedback question with its id, its text and a list of FeedBackOptionsEntity
 * options.
 */
package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class FeedBackQustionEntity extends BaseEntity implements Serializable {
    /**
     * 问题ID
     */
    private String questionId;
    /**
     * 问题内容
     */
    private String questionContent;
    /**
     * 选项列表
     */
    private List<FeedBackOptionsEntity> options;

    /**
     * Returns the stored list itself. For Java serialization to succeed, the list object must also
     * be serializable, as ArrayList is; otherwise writing fails with NotSerializableException.
     */
    public List<FeedBackOptionsEntity> getOptions() {
        return options;
    }

    public void setOptions(List<FeedBackOptionsEntity> options) {
        this.options = options;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }


}
