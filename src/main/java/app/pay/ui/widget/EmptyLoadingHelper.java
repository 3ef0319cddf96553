/*
 * Static helper in the pay widget package that accepts an EmptyLoadingView listener.
 */
package app.pay.ui.widget;

import com.briletia.passenger.pay.views.EmptyLoadingView;

public final class EmptyLoadingHelper {

    public static void dismissEmptyLoading(EmptyLoadingView.EmptyListener listener) {
    }
}
