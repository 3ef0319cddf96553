/*
 * Data holder for a real-name review result: an outer envelope of message, codes and a success
 * flag, with the review details nested in DataDTO. Every field uses a reference type, so each one
 * stays null until set.
 */
package com.briletia.passenger.usercenter.entity;

import androidx.annotation.Keep;

@Keep
public class PersonRealNameStateEntity {


    /**
     * attachment : null
     * msg : 成功
     * code : 10000
     * data : {"reviewStatus":1,"reason":""}
     * exception : null
     * errCode : null
     * success : true
     */

    private Object attachment;
    private String msg;
    private Integer code;
    private DataDTO data;
    private Object exception;
    private Integer errCode;
    /**
     * getSuccess() returns this Boolean as is; unboxing a null into a boolean condition throws
     * NullPointerException, so check for null first.
     */
    private Boolean success;

    public Object getAttachment() {
        return attachment;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Returns null when no data was set; check it before reading reviewStatus or reason.
     */
    public DataDTO getData() {
        return data;
    }

    public Object getException() {
        return exception;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setException(Object exception) {
        this.exception = exception;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Keep
    public static class DataDTO {
        /**
         * reviewStatus : 1
         * reason :
         */

        private Integer reviewStatus;
        private String reason;

        public Integer getReviewStatus() {
            return reviewStatus;
        }

        public String getReason() {
            return reason;
        }

        public void setReviewStatus(Integer reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
