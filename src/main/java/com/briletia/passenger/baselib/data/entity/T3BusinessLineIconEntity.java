/*
 * Mutable holder for a pair of icon strings, one for the chosen state and one for the unchosen
 * state, each behind a plain getter and setter; both are null until set.
 */
package com.briletia.passenger.baselib.data.entity;

public class T3BusinessLineIconEntity {
    private String iconChooseAndroid;
    private String iconUnchooseAndroid;

    public String getIconChooseAndroid() {
        return iconChooseAndroid;
    }

    public String getIconUnchooseAndroid() {
        return iconUnchooseAndroid;
    }

    public void setIconChooseAndroid(String iconChooseAndroid) {
        this.iconChooseAndroid = iconChooseAndroid;
    }

    public void setIconUnchooseAndroid(String iconUnchooseAndroid) {
        this.iconUnchooseAndroid = iconUnchooseAndroid;
    }
}
