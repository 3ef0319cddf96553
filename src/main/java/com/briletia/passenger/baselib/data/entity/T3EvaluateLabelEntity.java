/*
 * Mutable holder that groups evaluation data: a list of LabelEntity groups, each tying a star
 * value and a target value to its label list, a list of QAEntity questions with options, one
 * StartLabel object with a string per star count, and one EvaluateBlackConfigEntity. Every type
 * here is a plain getter and setter container; nothing links the star numbers in LabelEntity to
 * the StartLabel strings, so any such matching is left to the caller.
 */
package com.briletia.passenger.baselib.data.entity;

import java.util.List;

public class T3EvaluateLabelEntity {

    private List<LabelEntity> list;
    private List<QAEntity> qaList;
    /**
     * starList holds a single StartLabel object, not a collection.
     */
    private StartLabel starList;
    /**
     * EvaluateBlackConfigEntity comes from the same package, so it needs no import; this class
     * only stores and returns the reference.
     */
    private EvaluateBlackConfigEntity configMap;

    public EvaluateBlackConfigEntity getConfigMap() {
        return configMap;
    }

    public void setConfigMap(EvaluateBlackConfigEntity configMap) {
        this.configMap = configMap;
    }

    public List<LabelEntity> getList() {
        return list;
    }

    public void setList(List<LabelEntity> list) {
        this.list = list;
    }

    public List<QAEntity> getQaList() {
        return qaList;
    }

    public void setQaList(List<QAEntity> qaList) {
        this.qaList = qaList;
    }

    public StartLabel getStarList() {
        return starList;
    }

    public void setStarList(StartLabel starList) {
        this.starList = starList;
    }

    public static class LabelEntity {

        /**
         * evaluationStar and evaluationTarget start at 0 and accept any int; nothing here checks
         * them against a range.
         */
        private int evaluationStar;
        private int evaluationTarget;
        private List<LabelContentEntity> labelList;

        public int getEvaluationStar() {
            return evaluationStar;
        }

        public void setEvaluationStar(int evaluationStar) {
            this.evaluationStar = evaluationStar;
        }

        public int getEvaluationTarget() {
            return evaluationTarget;
        }

        public void setEvaluationTarget(int evaluationTarget) {
            this.evaluationTarget = evaluationTarget;
        }

        public List<LabelContentEntity> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelContentEntity> labelList) {
            this.labelList = labelList;
        }
    }

    public static class LabelContentEntity {

        /**
         * These fields are public as well as wrapped by getters and setters, so code can write
         * them directly; because the setters only assign, both routes leave the object in the same
         * state.
         */
        public String labelName;
        public String uuid;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    public static class QAEntity {

        /**
         * chosen is an int starting at 0; this class does not tie it to an index in optionList or
         * check that it falls within the list's size.
         */
        private int chosen;
        private String title;
        private List<OptionEntity> optionList;

        public int getChosen() {
            return chosen;
        }

        public void setChosen(int chosen) {
            this.chosen = chosen;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<OptionEntity> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionEntity> optionList) {
            this.optionList = optionList;
        }

        /**
         * OptionEntity is nested inside QAEntity, so outside code names it as
         * T3EvaluateLabelEntity.QAEntity.OptionEntity; it is static and needs no enclosing
         * instance.
         */
        public static class OptionEntity {

            private String option;
            private String url;

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class StartLabel {

        /**
         * One String per star count, from oneStar to fiveStar, each null until set; no getter
         * falls back to another when its own value is missing.
         */
        private String fiveStar;
        private String fourStar;
        private String oneStar;
        private String threeStar;
        private String twoStar;

        public String getFiveStar() {
            return fiveStar;
        }

        public void setFiveStar(String fiveStar) {
            this.fiveStar = fiveStar;
        }

        public String getFourStar() {
            return fourStar;
        }

        public void setFourStar(String fourStar) {
            this.fourStar = fourStar;
        }

        public String getOneStar() {
            return oneStar;
        }

        public void setOneStar(String oneStar) {
            this.oneStar = oneStar;
        }

        public String getThreeStar() {
            return threeStar;
        }

        public void setThreeStar(String threeStar) {
            this.threeStar = threeStar;
        }

        public String getTwoStar() {
            return twoStar;
        }

        public void setTwoStar(String twoStar) {
            this.twoStar = twoStar;
        }
    }
}
