/*
 * Click handler for the close icon: it cancels the authentication-method dialog and then reports
 * the click to the analytics helper.
 */
package app.auth.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogCancelClickListener implements View.OnClickListener{

    public final AuthMethodDialog dialog;

    public DialogCancelClickListener(AuthMethodDialog dialog){
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
