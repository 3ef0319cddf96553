/*
 * Holds a signed request: the request fields in ReqDataBean plus charset, signature, signature
 * type and version. Every value is a string stored and returned exactly as given. Nothing here
 * builds, encodes or checks the signature, so whoever fills the object decides whether sign
 * matches reqData.
 */
package com.briletia.passenger.wallet.entity;

import androidx.annotation.Keep;

@Keep
public class T3NetComNoPassSignEntity2 {

    /**
     * Null until setReqData is called; the getter returns this same instance, so changes made to
     * it show through this object.
     */
    private ReqDataBean reqData;
    private String charset;
    /**
     * Stored verbatim; signType names how it was produced, but neither field is interpreted here.
     */
    private String sign;
    private String version;
    private String signType;

    public String getCharset() {
        return charset;
    }

    public ReqDataBean getReqData() {
        return reqData;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getVersion() {
        return version;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setReqData(ReqDataBean reqData) {
        this.reqData = reqData;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static nested class, so it can be created and mapped without an outer instance. It needs its
     * own Keep because the annotation on the outer class does not cover nested classes.
     */
    @Keep
    public static class ReqDataBean {
        private String agrNo;
        /**
         * Coordinates are kept as text, so no numeric range or format is enforced.
         */
        private String lat;
        private String lon;
        private String merchantNo;
        private String mobile;
        private String noticeUrl;
        private String noticePara;
        private String branchNo;
        private String returnUrl;
        private String userID;
        /**
         * Also a plain string; no date format is parsed or checked.
         */
        private String dateTime;
        private String riskLevel;
        private String merchantSerialNo;

        /**
         * The getters and setters below pass values straight through with no trimming, defaults or
         * null checks, so an unset field reads as null.
         */
        public String getAgrNo() {
            return agrNo;
        }

        public String getBranchNo() {
            return branchNo;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getMerchantSerialNo() {
            return merchantSerialNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNoticePara() {
            return noticePara;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public String getUserID() {
            return userID;
        }

        public void setAgrNo(String agrNo) {
            this.agrNo = agrNo;
        }

        public void setBranchNo(String branchNo) {
            this.branchNo = branchNo;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public void setMerchantSerialNo(String merchantSerialNo) {
            this.merchantSerialNo = merchantSerialNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNoticePara(String noticePara) {
            this.noticePara = noticePara;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
