/*
 * Holds a status envelope and a nested DataDTO of file metadata: uuid, name, path, md5, size, URLs
 * and audit fields. Gson maps each JSON key to its field through @SerializedName. The getters and
 * setters only read and write those fields. @Keep keeps both classes and their members through
 * code shrinking.
 */
package com.t3.passenger.webview.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UpLoadImageEntity {

    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private Integer code;
    /**
     * Null when the JSON has no data key or its value is null, so check it before calling DataDTO
     * getters.
     */
    @SerializedName("data")
    private DataDTO data;
    /**
     * Boxed, so an absent success stays null, and unboxing it directly throws
     * NullPointerException.
     */
    @SerializedName("success")
    private Boolean success;
    @SerializedName("exception")
    private Object exception;
    @SerializedName("errCode")
    private Integer errCode;


    public String getMsg() {
        return msg;
    }

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public Object getException() {
        return exception;
    }

    public Integer getErrCode() {
        return errCode;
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

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setException(Object exception) {
        this.exception = exception;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    @Override
    public String toString() {
        // String fields are printed inside quotes even when null, e.g. msg='null', while numbers
        // and objects print bare, e.g. code=null.
        return "UpLoadImageEntity{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", success=" + success +
                ", exception=" + exception +
                ", errCode=" + errCode +
                '}';
    }

    @Keep
    public static class DataDTO {

        /**
         * uuid, fileName, path, md5 and privateUrl are plain strings and stay null when their key
         * is absent.
         */
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("path")
        private String path;
        @SerializedName("md5")
        private String md5;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON value: a string gives
         * String, a number gives Double, an object gives a Map and an array gives a List. Check
         * the type before casting; createTime, updateTime and updater all behave this way.
         */
        @SerializedName("createTime")
        private Object createTime;
        @SerializedName("creator")
        private String creator;
        @SerializedName("updateTime")
        private Object updateTime;
        @SerializedName("status")
        private Integer status;
        @SerializedName("useLimit")
        private String useLimit;
        @SerializedName("updater")
        private Object updater;
        @SerializedName("privateUrl")
        private String privateUrl;
        /**
         * A JSON integer such as 2048 is read as 2048.0. Convert with longValue() or intValue()
         * when a whole count is needed.
         */
        @SerializedName("fileSize")
        private Double fileSize;


        public String getUuid() {
            return uuid;
        }

        public String getFileName() {
            return fileName;
        }

        public String getPath() {
            return path;
        }

        public String getMd5() {
            return md5;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Integer getStatus() {
            return status;
        }

        public String getUseLimit() {
            return useLimit;
        }

        public Object getUpdater() {
            return updater;
        }

        public String getPrivateUrl() {
            return privateUrl;
        }

        public Double getFileSize() {
            return fileSize;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUseLimit(String useLimit) {
            this.useLimit = useLimit;
        }

        public void setUpdater(Object updater) {
            this.updater = updater;
        }

        public void setPrivateUrl(String privateUrl) {
            this.privateUrl = privateUrl;
        }

        public void setFileSize(Double fileSize) {
            this.fileSize = fileSize;
        }

        @Override
        public String toString() {
            // Lists all twelve fields in declaration order, with String fields quoted and Object
            // and numeric fields bare.
            return "DataDTO{" +
                    "uuid='" + uuid + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", path='" + path + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", createTime=" + createTime +
                    ", creator='" + creator + '\'' +
                    ", updateTime=" + updateTime +
                    ", status=" + status +
                    ", useLimit='" + useLimit + '\'' +
                    ", updater=" + updater +
                    ", privateUrl='" + privateUrl + '\'' +
                    ", fileSize=" + fileSize +
                    '}';
        }
    }
}
