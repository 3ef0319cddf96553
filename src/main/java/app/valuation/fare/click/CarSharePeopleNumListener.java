/*
 * People-count click listener for CarSharePeopleNumSwitchView. It keeps references to both the
 * ConfirmCarTypeAdapter and the switch view it was created for.
 */
package app.valuation.fare.click;

import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter;
import com.briletia.passenger.module.valuation.home.view.CarSharePeopleNumSwitchView;

public final class CarSharePeopleNumListener implements CarSharePeopleNumSwitchView.OnPeopleNumClickListener {
    public final ConfirmCarTypeAdapter adapter;
    public final CarSharePeopleNumSwitchView switchView;

    public CarSharePeopleNumListener(ConfirmCarTypeAdapter adapter, CarSharePeopleNumSwitchView switchView) {
        this.adapter = adapter;
        this.switchView = switchView;
    }
}
