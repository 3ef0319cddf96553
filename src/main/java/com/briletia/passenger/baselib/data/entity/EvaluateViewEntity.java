/*
 * Plain holder of one evaluation's type, text, score and tag; it extends nothing, so unlike the
 * other entities here it has only what is declared.
 */
package com.briletia.passenger.baselib.data.entity;

public class EvaluateViewEntity {
    /**
     * 评价类型
     */
    private int evaluateType;

    //评价文本
    private String comment;

    //分数
    private int score;

    //评价标签
    private String evaluateTag;

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * score reads as 0 until set, so an unset score cannot be told apart from a score of 0.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getEvaluateTag() {
        return evaluateTag;
    }

    public void setEvaluateTag(String evaluateTag) {
        this.evaluateTag = evaluateTag;
    }
}
