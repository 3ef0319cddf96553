/*
 * VehicleInfoEntity describes a vehicle option by business line, business type, level, seat count
 * and series alias. Its fields are ints, but the business line and type accessors use Integer.
 * getVehicleUuid builds a composite key from three of the five fields.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VehicleInfoEntity implements Serializable {

    /** 业务线 */
    private int expandBizLine;
    /** 业务类型 */
    private int bizType;
    /** 车辆等级*/
    private int vehicleLevel;
    /** 座位数 */
    private int seatNum;
    /** 车系名称*/
    private String vehicleAlias;

    /**
     * The int field is boxed on return, so the result is never null.
     */
    public Integer getBizType() {
        return bizType;
    }

    public Integer getExpandBizLine() {
        return expandBizLine;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public String getVehicleAlias() {
        return vehicleAlias;
    }

    public int getVehicleLevel() {
        return vehicleLevel;
    }

    /**
     * The key joins the business line, business type and level with '#'. For example, 1, 2 and 3
     * give "1#2#3". seatNum and vehicleAlias are not part of the key, so two entities that differ
     * only in those fields share a key.
     */
    public String getVehicleUuid() {
        return expandBizLine + "#" + bizType + "#" + vehicleLevel;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the int field.
     */
    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setExpandBizLine(Integer expandBizLine) {
        this.expandBizLine = expandBizLine;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public void setVehicleAlias(String vehicleAlias) {
        this.vehicleAlias = vehicleAlias;
    }

    public void setVehicleLevel(int vehicleLevel) {
        this.vehicleLevel = vehicleLevel;
    }

    /**
     * The no-arg constructor leaves every int at 0 and the alias null, so getVehicleUuid returns
     * "0#0#0".
     */
    public VehicleInfoEntity(){
    }

    /**
     * Note that the arguments come in the order business line, type, level, alias, then seat
     * count, not in field-declaration order.
     */
    public VehicleInfoEntity(int expandBizLine, int bizType, int vehicleLevel, String vehicleAlias,int seatNum) {
        this.expandBizLine = expandBizLine;
        this.bizType = bizType;
        this.vehicleLevel = vehicleLevel;
        this.vehicleAlias = vehicleAlias;
        this.seatNum = seatNum;
    }
}
