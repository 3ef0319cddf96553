/*
 * Implements the city-set dialog callback while holding the PopInfo config it was created with.
 */
package app.home.controls.view;

import app.permission.PopInfo;
import f.k.d.d.s.citydialog.CommonCitySetDialog;

public final class ValueHolder implements CommonCitySetDialog.CitySetCallback {
    public final PopInfo config;

    public ValueHolder(PopInfo config) {
        this.config = config;
    }

}
