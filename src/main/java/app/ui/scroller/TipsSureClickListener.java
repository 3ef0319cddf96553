/*
 * Sends a click on the flipper's confirm button to its button listener's onSureClick with the tip
 * entry currently displayed, then reports the click to analytics.
 */
package app.ui.scroller;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.aui.display.scroller.VerticalTipsEntity;
import com.briletia.aui.display.scroller.VerticalTipsViewFlipper;

import java.util.List;

public class TipsSureClickListener implements View.OnClickListener {
    public final VerticalTipsViewFlipper flipper;

    public TipsSureClickListener(VerticalTipsViewFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        VerticalTipsViewFlipper flipper = this.flipper;
        if (flipper.btnClickListener != null) {
            int displayedChild = flipper.getDisplayedChild();
            List<VerticalTipsEntity> tipsList = this.flipper.tips;
            // With 3 tips and child 2 displayed, tips.get(2) is passed; with no listener, a null
            // list or an index of 3 or more, nothing is sent.
            if (tipsList != null && displayedChild < tipsList.size()) {
                VerticalTipsViewFlipper current = this.flipper;
                current.btnClickListener.onSureClick(view, current.tips.get(displayedChild));
            }
        }
        // Runs in every case, so the click is tracked even when no tip is sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
