package app.order.cache;

import com.amap.api.maps.utils.overlay.MovingPointOverlay;

/**
 * Marker of a moving point: holds the overlay drawn for it.
 */
public class Marker2  {
    public final MovingPointOverlay overlay;

    public Marker2(MovingPointOverlay overlay) {
        this.overlay = overlay;
    }
}
