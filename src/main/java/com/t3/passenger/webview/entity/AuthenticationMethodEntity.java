/*
 * Holds a result envelope (code, errCode, msg, success, exception, attachment) and a data list of
 * DataDTO entries, each with a name, sortNo and type. Values are filled through the setters and
 * read back through the getters. getAuthenticationMethodType is the one accessor that reaches into
 * the list. @Keep stops code shrinking from removing or renaming these members.
 */
package com.t3.passenger.webview.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AuthenticationMethodEntity {

    private Object attachment;
    /**
     * Wrapper types stay null when a value was never set, and unboxing a null, as in if
     * (getSuccess()), throws NullPointerException.
     */
    private Integer code;
    private Integer errCode;
    private Object exception;
    private String msg;
    private Boolean success;
    private List<DataDTO> data;

    public Object getAttachment() {
        return attachment;
    }

    /**
     * Reads the type of the entry at list position index; sortNo plays no part. Throws
     * NullPointerException when data is null and IndexOutOfBoundsException when index is outside
     * 0..size-1. Returns null when that entry has no type.
     */
    public Integer getAuthenticationMethodType(int index) {
           return data.get(index).getType();
        }

    public Integer getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public Object getException() {
        return exception;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public void setException(Object exception) {
        this.exception = exception;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "AuthenticationMethodEntity{" +
                "attachment=" + attachment +
                ", code=" + code +
                ", errCode=" + errCode +
                ", exception=" + exception +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    @Keep
    public static class DataDTO {

        private String name;
        private Integer sortNo;
        private Integer type;

        public String getName() {
            return name;
        }

        public Integer getSortNo() {
            return sortNo;
        }

        public Integer getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortNo(Integer sortNo) {
            this.sortNo = sortNo;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "DataDTO{" +
                    "name='" + name + '\'' +
                    ", sortNo=" + sortNo +
                    ", type=" + type +
                    '}';
        }
    }
}
