/*
 * Label-and-state pair with plain accessors; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.briletia.passenger.order.entity;

import androidx.annotation.Keep;

@Keep
public class FooterEntity {

    private String label;
    private int state;

    public String getLabel() {
        return label;
    }

    public int getState() {
        return state;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setState(int state) {
        this.state = state;
    }
}
