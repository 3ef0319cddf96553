/*
 * Item-click listener for the vertical tips flipper. It keeps the SafeTipsView it belongs to in a
 * final field.
 */
package app.business.safe;

import com.briletia.aui.display.scroller.VerticalTipsViewFlipper;
import com.briletia.passenger.business.safe.SafeTipsView;

public final class SafeTipsListener implements VerticalTipsViewFlipper.ItemClickListener {

    public final SafeTipsView tipsView;

    public SafeTipsListener(SafeTipsView tipsView) {
        this.tipsView = tipsView;
    }
}
