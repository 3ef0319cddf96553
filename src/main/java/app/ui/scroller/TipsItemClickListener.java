/*
 * Routes a click on a tips flipper item to the tips view held by its item listener with the shown
 * tip entry, then reports the click to analytics.
 */
package app.ui.scroller;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.aui.display.scroller.VerticalTipsEntity;
import com.briletia.aui.display.scroller.VerticalTipsViewFlipper;

import app.business.safe.SafeTipsListener;

import java.util.List;

public class TipsItemClickListener implements View.OnClickListener {
    public final VerticalTipsViewFlipper flipper;

    public TipsItemClickListener(VerticalTipsViewFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        VerticalTipsViewFlipper flipper = this.flipper;
        if (flipper.itemClickListener != null) {
            int displayedChild = flipper.getDisplayedChild();
            List<VerticalTipsEntity> tipsList = this.flipper.tips;
            // The shown child's index selects the entry: with 4 tips and child 3 shown,
            // tips.get(3) is sent; child 4 or a null list sends nothing.
            if (tipsList != null && displayedChild < tipsList.size()) {
                VerticalTipsViewFlipper current = this.flipper;
                VerticalTipsViewFlipper.ItemClickListener listener = current.itemClickListener;
                // The cast below requires the item listener to be a SafeTipsListener, else
                // ClassCastException is thrown.
                VerticalTipsEntity entity = current.tips.get(displayedChild);
                ((SafeTipsListener) listener).tipsView.dispatchItemClick(view, entity);
            }
        }
        // Reported to analytics whether or not an entry was dispatched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
