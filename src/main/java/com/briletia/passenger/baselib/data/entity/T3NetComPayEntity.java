/*
 * Mutable holder for a payment request envelope: four top-level strings (charset, sign, signType,
 * version) wrap one nested ReqDataBean that carries thirty-six string fields. Getters and setters
 * only store and return references. Nothing here builds, orders, encodes, signs or verifies the
 * fields, so sign and signType hold whatever text a caller supplies and are not checked against
 * reqData.
 */
package com.briletia.passenger.baselib.data.entity;

public class T3NetComPayEntity {

    private String charset;
    /**
     * reqData is one ReqDataBean reference, null until setReqData runs; the getter returns that
     * same object, so changes made through it show up in this envelope.
     */
    private ReqDataBean reqData;
    /**
     * sign and signType are plain strings; no method here computes a signature or compares sign
     * with the contents of reqData.
     */
    private String sign;
    private String signType;
    private String version;

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public ReqDataBean getReqData() {
        return reqData;
    }

    public void setReqData(ReqDataBean reqData) {
        this.reqData = reqData;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * ReqDataBean is a static nested class, so it can be created without an outer instance and
     * attached later through setReqData; it does not implement Serializable and defines no equals
     * or hashCode.
     */
    public static class ReqDataBean {

        private String addressCity;
        private String addressMobile;
        private String agrNo;
        /**
         * amount is a String, so no numeric parsing, rounding or scale check happens here; a value
         * such as "12.50" is returned exactly as set, trailing zero included.
         */
        private String amount;
        /**
         * branchNo, merchantNo and the subMerchant fields are stored independently; nothing links
         * a sub-merchant to its merchant here.
         */
        private String branchNo;
        private String cardType;
        private String cityCode;
        private String clientIP;
        /**
         * date and dateTime are two independent strings; setting one does not derive or update the
         * other, and neither is parsed or checked for format.
         */
        private String date;
        private String dateTime;
        private String deviceIDFA;
        /**
         * deviceIDFA, deviceIMEI and deviceOS are independent strings; none is required, and each
         * stays null when not set.
         */
        private String deviceIMEI;
        private String deviceOS;
        /**
         * expireTimeSpan is text, so no unit or numeric range is applied to it here.
         */
        private String expireTimeSpan;
        private String extendInfo;
        /**
         * extendInfoEncrypType is stored beside extendInfo but nothing here applies it; extendInfo
         * is returned as set, with no encryption or decryption.
         */
        private String extendInfoEncrypType;
        /**
         * lat and lon are Strings rather than doubles, so coordinates keep whatever text and
         * precision the caller gives, and no range check limits them.
         */
        private String lat;
        private String lon;
        private String merchantNo;
        /**
         * merchantSerialNo and orderNo are separate strings with no uniqueness or format checks
         * here; two beans may carry the same values.
         */
        private String merchantSerialNo;
        private String mobile;
        /**
         * newRegisterFlag is a String, not a boolean, so any text is accepted and no value is
         * interpreted here.
         */
        private String newRegisterFlag;
        private String orderNo;
        private String payModeType;
        private String payNoticePara;
        /**
         * payNoticeUrl and signNoticeUrl, with their matching Para fields, are plain strings;
         * nothing here validates them as URLs.
         */
        private String payNoticeUrl;
        private String productType;
        /**
         * riskLevel is a free-form String; this class applies no range or set of allowed values.
         */
        private String riskLevel;
        private String signNoticePara;
        private String signNoticeUrl;
        private String subMerchantName;
        private String subMerchantNo;
        private String subMerchantTPCode;
        private String subMerchantTPName;
        /**
         * userID and userIDRegisterTime are set separately; the class does not require one when
         * the other is present.
         */
        private String userID;
        private String userIDRegisterTime;

        /**
         * Each accessor pair below only reads or assigns its own field, so the order in which
         * setters are called never matters and no setter affects another field.
         */
        public String getAddressCity() {
            return addressCity;
        }

        public void setAddressCity(String addressCity) {
            this.addressCity = addressCity;
        }

        public String getAddressMobile() {
            return addressMobile;
        }

        public void setAddressMobile(String addressMobile) {
            this.addressMobile = addressMobile;
        }

        public String getAgrNo() {
            return agrNo;
        }

        public void setAgrNo(String agrNo) {
            this.agrNo = agrNo;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBranchNo() {
            return branchNo;
        }

        public void setBranchNo(String branchNo) {
            this.branchNo = branchNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getClientIP() {
            return clientIP;
        }

        public void setClientIP(String clientIP) {
            this.clientIP = clientIP;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getDeviceIDFA() {
            return deviceIDFA;
        }

        public void setDeviceIDFA(String deviceIDFA) {
            this.deviceIDFA = deviceIDFA;
        }

        public String getDeviceIMEI() {
            return deviceIMEI;
        }

        public void setDeviceIMEI(String deviceIMEI) {
            this.deviceIMEI = deviceIMEI;
        }

        public String getDeviceOS() {
            return deviceOS;
        }

        public void setDeviceOS(String deviceOS) {
            this.deviceOS = deviceOS;
        }

        public String getExpireTimeSpan() {
            return expireTimeSpan;
        }

        public void setExpireTimeSpan(String expireTimeSpan) {
            this.expireTimeSpan = expireTimeSpan;
        }

        public String getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
        }

        public String getExtendInfoEncrypType() {
            return extendInfoEncrypType;
        }

        public void setExtendInfoEncrypType(String extendInfoEncrypType) {
            this.extendInfoEncrypType = extendInfoEncrypType;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getMerchantSerialNo() {
            return merchantSerialNo;
        }

        public void setMerchantSerialNo(String merchantSerialNo) {
            this.merchantSerialNo = merchantSerialNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNewRegisterFlag() {
            return newRegisterFlag;
        }

        public void setNewRegisterFlag(String newRegisterFlag) {
            this.newRegisterFlag = newRegisterFlag;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayModeType() {
            return payModeType;
        }

        public void setPayModeType(String payModeType) {
            this.payModeType = payModeType;
        }

        public String getPayNoticePara() {
            return payNoticePara;
        }

        public void setPayNoticePara(String payNoticePara) {
            this.payNoticePara = payNoticePara;
        }

        public String getPayNoticeUrl() {
            return payNoticeUrl;
        }

        public void setPayNoticeUrl(String payNoticeUrl) {
            this.payNoticeUrl = payNoticeUrl;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getSignNoticePara() {
            return signNoticePara;
        }

        public void setSignNoticePara(String signNoticePara) {
            this.signNoticePara = signNoticePara;
        }

        public String getSignNoticeUrl() {
            return signNoticeUrl;
        }

        public void setSignNoticeUrl(String signNoticeUrl) {
            this.signNoticeUrl = signNoticeUrl;
        }

        public String getSubMerchantName() {
            return subMerchantName;
        }

        public void setSubMerchantName(String subMerchantName) {
            this.subMerchantName = subMerchantName;
        }

        public String getSubMerchantNo() {
            return subMerchantNo;
        }

        public void setSubMerchantNo(String subMerchantNo) {
            this.subMerchantNo = subMerchantNo;
        }

        public String getSubMerchantTPCode() {
            return subMerchantTPCode;
        }

        public void setSubMerchantTPCode(String subMerchantTPCode) {
            this.subMerchantTPCode = subMerchantTPCode;
        }

        public String getSubMerchantTPName() {
            return subMerchantTPName;
        }

        public void setSubMerchantTPName(String subMerchantTPName) {
            this.subMerchantTPName = subMerchantTPName;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserIDRegisterTime() {
            return userIDRegisterTime;
        }

        public void setUserIDRegisterTime(String userIDRegisterTime) {
            this.userIDRegisterTime = userIDRegisterTime;
        }
    }
}
