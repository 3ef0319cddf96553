/*
 * Callback interface that reports a trip update as a position and a mode.
 */
package app.order.listener;

public interface TripUpdateListener {
    void onTripUpdate(int position, int mode);
}
