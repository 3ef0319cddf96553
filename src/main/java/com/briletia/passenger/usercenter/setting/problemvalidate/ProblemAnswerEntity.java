/*
 * Plain data holder for one security question: its text, a stored answer and the question's
 * identifier, each read and written through a matching getter and setter.
 */
package com.briletia.passenger.usercenter.setting.problemvalidate;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class, so its field names survive
 * shrinking.
 */
@Keep
public class ProblemAnswerEntity {
    private String answer;
    private String problem;
    private String problemUuid;

    public String getAnswer() {
        return answer;
    }

    public String getProblem() {
        return problem;
    }

    public String getProblemUuid() {
        return problemUuid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setProblemUuid(String problemUuid) {
        this.problemUuid = problemUuid;
    }
}
