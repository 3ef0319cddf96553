/*
 * Bundles a chosen AddressEntity, a further list of AddressEntity values in passAddressEntities
 * and a SensorAddressEntity into one Serializable object. Java serialization succeeds only if
 * every non-null field value is itself serializable.
 */
package com.briletia.passenger.base.entity;

import com.briletia.passenger.service.entity.AddressEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields breaks reading data written with the older shape.
 */
public class AddressSelectedEntity implements Serializable {
    private AddressEntity addressEntity;
    private List<AddressEntity> passAddressEntities;
    private SensorAddressEntity sensorEntity;


    public AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public List<AddressEntity> getPassAddressEntities() {
        return passAddressEntities;
    }

    public SensorAddressEntity getSensorEntity() {
        return sensorEntity;
    }

    public void setAddressEntity(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    public void setPassAddressEntities(List<AddressEntity> passAddressEntities) {
        this.passAddressEntities = passAddressEntities;
    }

    public void setSensorEntity(SensorAddressEntity sensorEntity) {
        this.sensorEntity = sensorEntity;
    }

    /**
     * Leaves passAddressEntities and sensorEntity null, and the no-argument constructor leaves
     * every field null, so readers of the getters must allow for null.
     */
    public AddressSelectedEntity(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    public AddressSelectedEntity(AddressEntity addressEntity, List<AddressEntity> passAddressEntities) {
        this.addressEntity = addressEntity;
        this.passAddressEntities = passAddressEntities;
    }

    public AddressSelectedEntity() {
    }
}
