/*
 * Mutable holder for three Strings: plateNum, uuid and vin.
 */
package com.briletia.passenger.baselib.data.entity;

public class TestCarEntity {

    private String plateNum;
    private String uuid;
    private String vin;

    public TestCarEntity() {

    }

    /**
     * This constructor fills only plateNum and vin; uuid stays null until setUuid runs, as do all
     * three fields after the no-argument constructor.
     */
    public TestCarEntity(String plateNum, String vin) {
        this.plateNum = plateNum;
        this.vin = vin;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
