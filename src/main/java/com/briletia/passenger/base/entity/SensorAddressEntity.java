/*
 * Serializable holder that pairs an AddressSource with an int position, filled through the
 * constructors or the setters and read back through the getters.
 */
package com.briletia.passenger.base.entity;

import java.io.Serializable;

public class SensorAddressEntity implements Serializable {

    private AddressSource addressSource;
    /**
     * Stays 0 when the no-arg or the single-argument constructor is used, so 0 cannot tell "first
     * position" apart from "never set".
     */
    private int position;

    public SensorAddressEntity() {
    }

    public AddressSource getAddressSource() {
        return addressSource;
    }

    public int getPosition() {
        return position;
    }

    public void setAddressSource(AddressSource addressSource) {
        this.addressSource = addressSource;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SensorAddressEntity(AddressSource addressSource, int position) {
        this.addressSource = addressSource;
        this.position = position;
    }

    /**
     * Leaves position at its default of 0.
     */
    public SensorAddressEntity(AddressSource addressSource) {
        this.addressSource = addressSource;
    }

}
