/*
 * Load-more listener for the empty footer that keeps its trip fragment in a final field set at
 * construction.
 */
package app.order.trip.callback;

import com.briletia.passenger.order.tripv2.TripFragment;
import com.briletia.passenger.order.view.EmptyFooter;

public final class TripFooterCallback implements EmptyFooter.OnLoadMoreListener {
    public final TripFragment fragment;

    public TripFooterCallback(final TripFragment fragment) {
        this.fragment = fragment;
    }
}
