/*
 * Trip adapter action listener that holds the trip fragment passed to its constructor.
 */
package app.order.trip.callback;

import com.briletia.passenger.order.tripv2.TripFragment;

public class TripFragmentCallback implements TripAdapter.TripActionListener {
    public final TripFragment fragment;

    public TripFragmentCallback(TripFragment fragment) {
        this.fragment = fragment;
    }
}
