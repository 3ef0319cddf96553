/*
 * Holds the query input for looking up enterprise scenes: area code, departure time, start and end
 * points, trip and time types, a fare value and a business type. Its nested OrdAndDestPoint is a
 * separate class from the one in EnterpriseCreateOrderParamEntity, with the same ten shared fields
 * but no POI ids, so moving a point between the two means copying field by field. All values are
 * stored as given, and unset numbers read as 0.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

@Keep
public class EnterpriseQuerySceneParamEntity extends BaseEntity {
    private String areaCode;
    /**
     * Same long type as ApplyOrderDto.departTime, so the value can be copied across without
     * conversion.
     */
    private long departTime;
    private OrdAndDestPoint ordAndDestPoint;
    private int typeTrip;
    /**
     * Held as a double, so a value built as 0.1 + 0.2 reads back as 0.30000000000000004; any
     * rounding for display or comparison has to happen outside this class.
     */
    private double evaluateFare;
    /**
     * An int here but a String in EnterpriseEvaluateParamEntity, so the two need conversion when
     * one feeds the other.
     */
    private int typeTime;
    private int businessType;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public OrdAndDestPoint getOrdAndDestPoint() {
        return ordAndDestPoint;
    }

    public void setOrdAndDestPoint(OrdAndDestPoint ordAndDestPoint) {
        this.ordAndDestPoint = ordAndDestPoint;
    }

    public int getTypeTrip() {
        return typeTrip;
    }

    public void setTypeTrip(int typeTrip) {
        this.typeTrip = typeTrip;
    }

    public double getEvaluateFare() {
        return evaluateFare;
    }

    public void setEvaluateFare(double evaluateFare) {
        this.evaluateFare = evaluateFare;
    }

    public int getTypeTime() {
        return typeTime;
    }

    public void setTypeTime(int typeTime) {
        this.typeTime = typeTime;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * Five fields per end; with primitive coordinates an unset end reads as latitude 0, longitude
     * 0, a real position, so presence has to be judged from the code or address strings.
     */
    @Keep
    public static class OrdAndDestPoint {
        //起点代码
        private String orgCode;
        //起点纬度
        private double orgLat;
        //起点经度
        private double orgLon;
        //起点地址
        private String orgAddress;
        //起点详细地址
        private String orgAddressDetail;

        //终点代码
        private String destCode;
        //终点纬度
        private double destLat;
        //终点经度
        private double destLon;
        //终点地址
        private String destAddress;
        //终点详细地址
        private String destAddressDetail;

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public double getOrgLat() {
            return orgLat;
        }

        public void setOrgLat(double orgLat) {
            this.orgLat = orgLat;
        }

        public double getOrgLon() {
            return orgLon;
        }

        public void setOrgLon(double orgLon) {
            this.orgLon = orgLon;
        }

        public String getOrgAddress() {
            return orgAddress;
        }

        public void setOrgAddress(String orgAddress) {
            this.orgAddress = orgAddress;
        }

        public String getOrgAddressDetail() {
            return orgAddressDetail;
        }

        public void setOrgAddressDetail(String orgAddressDetail) {
            this.orgAddressDetail = orgAddressDetail;
        }

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public double getDestLat() {
            return destLat;
        }

        public void setDestLat(double destLat) {
            this.destLat = destLat;
        }

        public double getDestLon() {
            return destLon;
        }

        public void setDestLon(double destLon) {
            this.destLon = destLon;
        }

        public String getDestAddress() {
            return destAddress;
        }

        public void setDestAddress(String destAddress) {
            this.destAddress = destAddress;
        }

        public String getDestAddressDetail() {
            return destAddressDetail;
        }

        public void setDestAddressDetail(String destAddressDetail) {
            this.destAddressDetail = destAddressDetail;
        }
    }
}
