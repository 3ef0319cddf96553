/*
 * Data holder pairing two lists of secret questions: answer entries that link a uuid, a question
 * and an optional answer, and tag entries that link a uuid to a question. Both lists stay null
 * until set, and getters hand back the stored list itself, so edits made through a getter change
 * this entity.
 */
package com.briletia.passenger.usercenter.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ProblemsEntity {


    /**
     * secretAnswerList : [{"secretAnswerUuid":"123123","problem":"问题2","answer":null},{"secretAnswerUuid":"123","problem":"标签3","answer":"答案2"}]
     * secretTagList : [{"secretTagUuid":"123","problem":"问题1"},{"secretTagUuid":"123123","problem":"问题2"}]
     */

    private List<SecretAnswerListEntity> secretAnswerList;
    private List<SecretTagListEntity> secretTagList;

    public List<SecretAnswerListEntity> getSecretAnswerList() {
        return secretAnswerList;
    }

    public List<SecretTagListEntity> getSecretTagList() {
        return secretTagList;
    }

    /**
     * Keeps the caller's list reference; no copy is taken.
     */
    public void setSecretAnswerList(List<SecretAnswerListEntity> secretAnswerList) {
        this.secretAnswerList = secretAnswerList;
    }

    public void setSecretTagList(List<SecretTagListEntity> secretTagList) {
        this.secretTagList = secretTagList;
    }

    @Keep
    public static class SecretAnswerListEntity {

        /**
         * Stores the three values as given with no checks; passing null for answer is allowed.
         */
        public SecretAnswerListEntity(String secretAnswerUuid, String problem,String answer){
            this.secretAnswerUuid=secretAnswerUuid;
            this.problem=problem;
            this.answer=answer;
        }
        /**
         * Needed as well because declaring any constructor removes Java's implicit no-argument
         * one, which code creating instances by reflection without arguments would need.
         */
        public SecretAnswerListEntity(){}

        /**
         * secretAnswerUuid : 123123
         * problem : 问题2
         * answer : null
         */

        private String secretAnswerUuid;
        private String problem;
        private String answer;

        public String getAnswer() {
            return answer;
        }

        public String getProblem() {
            return problem;
        }

        public String getSecretAnswerUuid() {
            return secretAnswerUuid;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public void setSecretAnswerUuid(String secretAnswerUuid) {
            this.secretAnswerUuid = secretAnswerUuid;
        }
    }

    /**
     * Same shape as the answer entries minus the answer field, and built only through its implicit
     * no-argument constructor and setters.
     */
    @Keep
    public static class SecretTagListEntity {
        /**
         * secretTagUuid : 123
         * problem : 问题1
         */

        private String secretTagUuid;
        private String problem;

        public String getProblem() {
            return problem;
        }

        public String getSecretTagUuid() {
            return secretTagUuid;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public void setSecretTagUuid(String secretTagUuid) {
            this.secretTagUuid = secretTagUuid;
        }
    }
}
