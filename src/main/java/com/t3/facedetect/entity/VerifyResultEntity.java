/*
 * Verification result parsed by Gson from the verifyStr JSON text of DescribeVerifyEntity.
 * FaceLivePresenter reads only verifyStatus, mapping it through AuditStatus.geAuditStatus. The
 * score, request id and Material are kept as parsed.
 */
package com.t3.facedetect.entity;

import java.io.Serializable;

public class VerifyResultEntity implements Serializable {

    /**
     * Stays 0 when the JSON lacks this field.
     */
    private float authorityComparisionScore;

    private Material material;

    private String requestId;

    /**
     * Stays 0 when the JSON lacks it, which AuditStatus maps to AUDIT_SERVER_NOT; for example,
     * 3203 maps to AUDIT_SERVER_NOT_PASS_15.
     */
    private int verifyStatus;


    public float getAuthorityComparisionScore() {
        return authorityComparisionScore;
    }

    public Material getMaterial() {
        return material;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setAuthorityComparisionScore(float authorityComparisionScore) {
        this.authorityComparisionScore = authorityComparisionScore;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }


    /**
     * Non-static inner class, so each Material belongs to an enclosing VerifyResultEntity
     * instance. It holds the face image URL, the ID card name, number and details, and video URLs.
     */
    public class Material implements Serializable{
        private String faceImageUrl;

        /**
         * Declared as Object, so Gson keeps whatever JSON value arrives in generic form, such as a
         * map for a JSON object.
         */
        private Object idCardInfo;

        private String idCardName;

        private String idCardNumber;

        /**
         * Null when the JSON has no videoUrls; otherwise there is one entry per URL in the JSON
         * array.
         */
        private String[] videoUrls;

        public String getFaceImageUrl() {
            return faceImageUrl;
        }

        public Object getIdCardInfo() {
            return idCardInfo;
        }

        public String getIdCardName() {
            return idCardName;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String[] getVideoUrls() {
            return videoUrls;
        }

        public void setFaceImageUrl(String faceImageUrl) {
            this.faceImageUrl = faceImageUrl;
        }

        public void setIdCardInfo(Object idCardInfo) {
            this.idCardInfo = idCardInfo;
        }

        public void setIdCardName(String idCardName) {
            this.idCardName = idCardName;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public void setVideoUrls(String[] videoUrls) {
            this.videoUrls = videoUrls;
        }

    }
}
