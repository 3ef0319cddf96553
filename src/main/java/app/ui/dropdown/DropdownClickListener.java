/*
 * Click listener that holds a dropdown menu view and, on click, only reports the clicked view to
 * the Sensors Data auto-track helper.
 */
package app.ui.dropdown;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.aui.base.dropdown.T3DropDownMenuView;

public final class DropdownClickListener implements View.OnClickListener {
    public final T3DropDownMenuView menuView;

    public DropdownClickListener(T3DropDownMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
