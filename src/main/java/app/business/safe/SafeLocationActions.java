/*
 * Static hooks for a safe-location tip being clicked or shown. Each takes the listener, the tip's
 * view and its VerticalTipsEntity.
 */
package app.business.safe;

import android.view.View;

import com.briletia.aui.display.scroller.VerticalTipsEntity;
import com.briletia.passenger.business.safe.SafeLocationView;

public final class SafeLocationActions {

    public static void onTipClicked(SafeLocationView.ISafeLocationListener listener, View v, VerticalTipsEntity tipsEntity) {
    }

    public static void onTipShown(SafeLocationView.ISafeLocationListener listener, View v, VerticalTipsEntity tipsEntity) {
    }
}
