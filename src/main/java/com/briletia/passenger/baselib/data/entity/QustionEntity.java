/*
 * Mutable holder for one question and its answer, with a nested list of option objects; each field
 * is read and written only through a plain getter and setter that neither checks nor copies its
 * value. Both the outer type and the nested option type implement Serializable, so an instance can
 * go through Java serialization as long as the list object stored in options is itself
 * serializable.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class QustionEntity extends BaseEntity implements Serializable {

    private String questionContent;
    private String questionId;
    private String answerContent;
    private String answerPicUrl;
    /**
     * The list reference is stored as given, so a caller that changes the list after setOptions
     * also changes this object's options; it stays null until set.
     */
    private List<FeedBackOptionsEntity> options;

    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerPicUrl() {
        return answerPicUrl;
    }

    public List<FeedBackOptionsEntity> getOptions() {
        return options;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerPicUrl(String answerPicUrl) {
        this.answerPicUrl = answerPicUrl;
    }

    public void setOptions(List<FeedBackOptionsEntity> options) {
        this.options = options;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }


    @Keep
    public static class FeedBackOptionsEntity extends BaseEntity implements Serializable {
        private String answerContent;
        private String answerId;
        private String picUrl;

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerId() {
            return answerId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

}
