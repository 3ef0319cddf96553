/*
 * Models evaluation marketing cards as a tree: a list of ListBean entries, each with an int key, a
 * list of link cards and a question. A question holds its text and id, the option list to choose
 * from, and a separate answerOption with the same three fields as an option. All classes extend
 * BaseEntity and are @Keep. Every method is a plain accessor, so no defaults or empty lists are
 * supplied, and unset lists and objects stay null.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

/**
 * @Description: 评价营销金刚区
 */
@Keep
public class EvaluateMarketingCardsEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Keep
    public static class ListBean extends BaseEntity {

        /**
         * objKey is a plain int with no mapping in this class, and an unset key reads as 0;
         * nothing here links its value to objValue or question.
         */
        private int objKey;
        private List<ObjValueBean> objValue;
        /**
         * question is null when not set, so calling getQuestion().getOptions() without a check
         * throws NullPointerException.
         */
        private QuestionBean question;

        public int getObjKey() {
            return objKey;
        }

        public void setObjKey(int objKey) {
            this.objKey = objKey;
        }

        public List<ObjValueBean> getObjValue() {
            return objValue;
        }

        public void setObjValue(List<ObjValueBean> objValue) {
            this.objValue = objValue;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        /**
         * One card with an image, a target link and a title; all three are Strings kept exactly as
         * set, with no URL validation.
         */
        @Keep
        public static class ObjValueBean extends BaseEntity {
            private String imgUrl;//图片链接
            private String linkUrl;//目标地址
            private String title;//标题

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        @Keep
        public static class QuestionBean extends BaseEntity {

            /**
             * answerOption is a single object separate from the options list, and nothing here
             * requires its answerId to match one of the options.
             */
            private AnswerOptionBean answerOption;
            private List<OptionsBean> options;
            private String questionContent;
            private String questionId;

            public AnswerOptionBean getAnswerOption() {
                return answerOption;
            }

            public void setAnswerOption(AnswerOptionBean answerOption) {
                this.answerOption = answerOption;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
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

            /**
             * Has the same fields as OptionsBean but is a distinct type, so an OptionsBean from
             * the list cannot be assigned here without copying answerContent, answerId and picUrl.
             */
            @Keep
            public static class AnswerOptionBean extends BaseEntity {

                private String answerContent;
                private String answerId;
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

            /**
             * One selectable answer. answerId is a String, so comparing it with answerOption's id
             * needs equals rather than ==.
             */
            @Keep
            public static class OptionsBean extends BaseEntity {

                private String answerContent;
                private String answerId;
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
        }
    }
}
