/*
 * Holds a signed request as two plain mutable beans: an envelope of charset, sign, signType and
 * version wrapped around a nested ReqDataBean of request fields. Callers fill both with setters
 * and read them back with getters. Nothing here builds, formats, signs or validates a value, so
 * each field is null until it is set.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

@Keep
public class T3NetComNoPassSignEntity2 {

    private String charset;
    private ReqDataBean reqData;
    /**
     * The signature is stored as given: no code here derives it from reqData or checks that the
     * two still match after either one changes.
     */
    private String sign;
    private String signType;
    private String version;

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

    @Keep
    public static class ReqDataBean {

        private String agrNo;
        private String branchNo;
        /**
         * The date and time are held as a string; no format is imposed or parsed here.
         */
        private String dateTime;
        /**
         * lat and lon are strings as well, so this class checks no numeric range or precision on
         * them.
         */
        private String lat;
        private String lon;
        private String merchantNo;
        private String merchantSerialNo;
        private String mobile;
        private String noticePara;
        private String riskLevel;
        private String userID;
        private String returnUrl;
        private String noticeUrl;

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
