/*
 * Shows one vehicle as a map marker centred on its position, which a MovingPointOverlay animates
 * along a path built from the vehicle's history. The constructor loads the first path without
 * starting it. startMove begins the animation, and updateVehicle swaps in a new path and starts it
 * again. Both path writers hold the same lock. removeOverlay takes the marker off the map and
 * destroys the overlay.
 */
package com.amap.lbs.nearbycar.core;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.lbs.nearbycar.Vehicle;
import com.amap.lbs.nearbycar.core.utils.NearbyCarUtils;

import java.util.LinkedList;
import java.util.List;

public final class VehicleMarker {
    private Vehicle vehicle;
    private final MovingPointOverlay overlay;
    private LinkedList<LatLng> path;
    private AMap map;
    /**
     * Holds the last value from the overlay's move listener; each path reset sets it to 1.0.
     */
    private double progress;
    /**
     * Guards path, which resetPath and updateVehicle both clear and refill.
     */
    private Object lock;

    public VehicleMarker(AMap map, Vehicle vehicle, BitmapDescriptor icon) {
        this.path = new LinkedList<>();
        this.progress = 0;
        this.lock = new Object();
        this.map = map;
        this.vehicle = vehicle;
        Marker marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(icon));
        this.overlay = new MovingPointOverlay(map, marker);
        this.overlay.setMoveListener(new MovingPointOverlay.MoveListener() {
            @Override
            public void move(double distance) {
                progress = distance;
            }
        });
        // A null vehicle gets a marker but no path. getVehicleType then returns 0, and equals
        // never matches it with another marker.
        if (vehicle != null) {
            resetPath(NearbyCarUtils.toLatLngList(vehicle.getHistory()));
        }
    }

    private void stopOverlay() {
        if (overlay != null) {
            overlay.stopMove();
        }
    }

    public String getVehicleId() {
        return vehicle.getVehicleID();
    }

    public int getVehicleType() {
        return vehicle != null ? vehicle.getVehicleType() : 0;
    }

    public void setIcon(BitmapDescriptor icon) {
        try {
            if (overlay != null && overlay.getObject() != null) {
                ((Marker) overlay.getObject()).setIcon(icon);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startMove() {
        if (overlay != null) {
            overlay.startSmoothMove();
        }
    }

    public void removeOverlay() {
        try {
            if (overlay != null) {
                overlay.removeMarker();
                overlay.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void resetPath(final List points) {
        synchronized (lock) {
            try {
                // Fewer than two points do not form a path, so the marker keeps its previous path.
                if (points == null || points.size() < 2) {
                    return;
                }
                // Movement is stopped before the points change, and unlike updateVehicle this
                // method does not restart it.
                stopOverlay();
                path.clear();
                path.addAll(points);
                if (overlay != null) {
                    overlay.setPoints(path);
                    progress = 1.0;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void updateVehicle(final Vehicle vehicle) {
        synchronized (lock) {
            try {
                // The update is applied only when the vehicle has at least two history points and
                // the same ID as this marker's vehicle.
                if (vehicle == null || vehicle.getHistory().size() < 2) {
                    return;
                }
                if (!vehicle.getVehicleID().equals(this.vehicle.getVehicleID())) {
                    return;
                }
                LinkedList newPath = new LinkedList();
                List points = NearbyCarUtils.toLatLngList(vehicle.getHistory());
                if (points == null || points.size() < 2) {
                    return;
                }
                newPath.addAll(points);
                path.clear();
                if (overlay != null) {
                    // The marker's current position goes first so the animation continues from
                    // where the marker is. For history points B and C, the path becomes current,
                    // B, C, with no jump to B.
                    path.add(overlay.getPosition());
                    path.addAll(newPath);
                    overlay.setPoints(path);
                    progress = 1.0;
                    overlay.startSmoothMove();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setTotalDuration(int duration) {
        if (overlay != null) {
            overlay.setTotalDuration(duration);
        }
    }

    /**
     * Two markers are equal when both have a vehicle and their vehicle IDs match, so a marker
     * without a vehicle equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof VehicleMarker)) {
            return false;
        } else {
            VehicleMarker that = (VehicleMarker) o;
            if (this.vehicle == null || that.vehicle == null) {
                return false;
            }
            return this.getVehicleId().equals(that.getVehicleId());
        }
    }
}
