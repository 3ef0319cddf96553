/*
 * SelectTerminalDialog terminal listener that keeps the SelectDestFragmentV2 and the CityInfo it
 * was created with, both set once in the constructor.
 */
package app.passenger.address.select;

import com.briletia.passenger.module.entity.CityInfo;

import app.select.dialog.SelectTerminalDialog;

public class CityInfoHolder implements SelectTerminalDialog.TerminalListener {
    public final SelectDestFragmentV2 parent;
    public final CityInfo cityInfo;

    public CityInfoHolder(SelectDestFragmentV2 parent, CityInfo cityInfo) {
        this.parent = parent;
        this.cityInfo = cityInfo;
    }
}
