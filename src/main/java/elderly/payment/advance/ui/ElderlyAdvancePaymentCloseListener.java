/*
 * Closes the advance payment activity when the bound view is tapped. It finishes the activity
 * first and then records the click with the analytics helper, so the click is still reported for a
 * closing screen.
 */
package elderly.payment.advance.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.payment.advance.ElderlyAdvancePaymentActivity;

public final class ElderlyAdvancePaymentCloseListener implements View.OnClickListener {
    public final ElderlyAdvancePaymentActivity activity;

    public ElderlyAdvancePaymentCloseListener(ElderlyAdvancePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
