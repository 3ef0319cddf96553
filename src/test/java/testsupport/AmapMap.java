package testsupport;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Amap's map renderer at the SDK's boundary (AMap), as on a device, for every test
 * (robolectric.properties): the map has no GL engine here, so this keeps the camera. moveCamera and
 * animateCamera change it and report onCameraChange, then onCameraChangeFinish (after the
 * animation's duration), to the camera listeners the app set, then the animation callback's
 * onFinish (onCancel when another move cuts it short); getCameraPosition answers the camera. A
 * rider's drag goes through drag: the map's touch listeners get the gesture and the camera follows.
 * The my-location layer, once enabled, answers the device's latest fix (getMyLocation). The app's
 * info-window adapter is kept: carInfoWindow is the window the renderer draws over the car. The
 * polygons the app adds are kept; shownPolygons are those it shows. The point on the map's view
 * where the camera's target shows (setPointToCenter) is kept: centre. A fit to bounds shows them in
 * the rect that its padding leaves (onView: where a place shows).
 */
@Implements(AMap.class)
public class AmapMap {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMap.OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private final List<AMap.OnMapTouchListener> touchListeners = new ArrayList<>();
    private AMap.OnCameraChangeListener cameraListener;
    private AMap.OnMapTouchListener touchListener;
    // The SDK's first camera: Tian'anmen, zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private float minZoom = 3f, maxZoom = 20f;
    private boolean myLocation;
    private Runnable finishing;
    private AMap.CancelableCallback animation;
    private AMap.InfoWindowAdapter infoWindows;
    private final List<Polygon> polygons = new ArrayList<>();
    private Point centre;

    /** The rider drags the map until its centre is at the point: a touch gesture, then the camera follows it. */
    public static void drag(AMap map, LatLng to) {
        AmapMap shadow = Shadow.extract(map);
        long now = SystemClock.uptimeMillis();
        float x = Resources.getSystem().getDisplayMetrics().widthPixels / 2f, y = Resources.getSystem().getDisplayMetrics().heightPixels / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            for (AMap.OnMapTouchListener l : shadow.touchListeners()) {
                l.onTouch(event);
            }
            event.recycle();
        }
        shadow.move(new CameraPosition(to, shadow.camera.zoom, shadow.camera.tilt, shadow.camera.bearing), 0, null);
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        move(next(update.getCameraUpdateFactoryDelegate()), 0, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, long duration, AMap.CancelableCallback callback) {
        move(next(update.getCameraUpdateFactoryDelegate()), duration, callback);
    }

    @Implementation
    protected void stopAnimation() {
        if (cancel()) {
            for (AMap.OnCameraChangeListener l : cameraListeners()) {
                l.onCameraChangeFinish(camera);
            }
        }
    }

    @Implementation
    protected void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    @Implementation
    protected void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    @Implementation
    protected float getMinZoomLevel() {
        return minZoom;
    }

    @Implementation
    protected float getMaxZoomLevel() {
        return maxZoom;
    }

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    @Implementation
    protected void addOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    @Implementation
    protected void removeOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraListeners.remove(listener);
    }

    @Implementation
    protected void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        touchListener = listener;
    }

    @Implementation
    protected void addOnMapTouchListener(AMap.OnMapTouchListener listener) {
        touchListeners.add(listener);
    }

    @Implementation
    protected void removeOnMapTouchListener(AMap.OnMapTouchListener listener) {
        touchListeners.remove(listener);
    }

    @Implementation
    protected void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindows = adapter;
    }

    /** The info window the renderer draws over the car (a marker of the shared route) from the app's adapter. */
    public static View carInfoWindow(AMap map) {
        AmapMap shadow = Shadow.extract(map);
        return shadow.infoWindows.getInfoWindow(new Marker(null, new MarkerOptions().title("car"), "car"));
    }

    @Implementation
    protected Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(null, options, "polygon" + polygons.size());
        polygons.add(polygon);
        return polygon;
    }

    /** The polygons the map shows now. */
    public static List<Polygon> shownPolygons(AMap map) {
        List<Polygon> shown = new ArrayList<>();
        for (Polygon polygon : ((AmapMap) Shadow.extract(map)).polygons) {
            if (polygon.isVisible()) {
                shown.add(polygon);
            }
        }
        return shown;
    }

    @Implementation
    protected void setPointToCenter(int x, int y) {
        centre = new Point(x, y);
    }

    /** Where on the map's view the camera's target shows, as the app last set it (null: the view's middle). */
    public static Point centre(AMap map) {
        return ((AmapMap) Shadow.extract(map)).centre;
    }

    /** Where the renderer draws the place on the map's view (px from its top start), from the camera. */
    public static Point onView(AMap map, LatLng place) {
        AmapMap shadow = Shadow.extract(map);
        Point at = shadow.centre != null ? shadow.centre : new Point(Resources.getSystem().getDisplayMetrics().widthPixels / 2,
                Resources.getSystem().getDisplayMetrics().heightPixels / 2);
        DPoint p = VirtualEarthProjection.latLongToPixelsDouble(place.latitude, place.longitude, 20);
        DPoint t = VirtualEarthProjection.latLongToPixelsDouble(shadow.camera.target.latitude, shadow.camera.target.longitude, 20);
        double scale = Math.pow(2, 20 - shadow.camera.zoom);
        return new Point((int) Math.round(at.x + (p.x - t.x) / scale), (int) Math.round(at.y + (p.y - t.y) / scale));
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocation = enabled;
    }

    /** The my-location layer's fix, while it is on: the device's latest (the platform LocationManager's GPS fix). */
    @Implementation
    protected Location getMyLocation() {
        return !myLocation ? null : ((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Goes to the camera at once (as the renderer's next frame shows it); a running animation is
     * cancelled. The change is reported on the main thread, its end after the duration.
     */
    private void move(CameraPosition to, long duration, AMap.CancelableCallback callback) {
        cancel();
        float zoom = Math.max(minZoom, Math.min(maxZoom, to.zoom));
        camera = new CameraPosition(to.target, zoom, to.tilt, to.bearing);
        CameraPosition at = camera;
        main.post(() -> {
            for (AMap.OnCameraChangeListener l : cameraListeners()) {
                l.onCameraChange(at);
            }
        });
        animation = callback;
        finishing = () -> {
            finishing = null;
            animation = null;
            for (AMap.OnCameraChangeListener l : cameraListeners()) {
                l.onCameraChangeFinish(at);
            }
            if (callback != null) {
                callback.onFinish();
            }
        };
        main.postDelayed(finishing, duration);
    }

    /** A running animation stops (its callback's onCancel); false when none runs. */
    private boolean cancel() {
        if (finishing == null) {
            return false;
        }
        main.removeCallbacks(finishing);
        finishing = null;
        AMap.CancelableCallback stopped = animation;
        animation = null;
        if (stopped != null) {
            stopped.onCancel();
        }
        return true;
    }

    /** The camera that the update leads to from the current one. */
    private CameraPosition next(AbstractCameraUpdateMessage update) {
        LatLng target = camera.target;
        float zoom = camera.zoom, tilt = camera.tilt, bearing = camera.bearing;
        switch (update.nowType) {
            case zoomBy:
                zoom += update.amount;
                break;
            case scrollBy: {
                DPoint p = VirtualEarthProjection.latLongToPixelsDouble(target.latitude, target.longitude, 20);
                double scale = Math.pow(2, 20 - zoom);
                target = latLng(p.x + update.xPixel * scale, p.y + update.yPixel * scale);
                break;
            }
            case newLatLngBounds:
            case newLatLngBoundsWithSize: {
                LatLngBounds b = update.bounds;
                DPoint sw = VirtualEarthProjection.latLongToPixelsDouble(b.southwest.latitude, b.southwest.longitude, 20);
                DPoint ne = VirtualEarthProjection.latLongToPixelsDouble(b.northeast.latitude, b.northeast.longitude, 20);
                int width = update.width > 0 ? update.width : Resources.getSystem().getDisplayMetrics().widthPixels;
                int height = update.height > 0 ? update.height : Resources.getSystem().getDisplayMetrics().heightPixels;
                double fitX = (ne.x - sw.x) / Math.max(1, width - update.paddingLeft - update.paddingRight);
                double fitY = (sw.y - ne.y) / Math.max(1, height - update.paddingTop - update.paddingBottom);
                zoom = Math.max(minZoom, Math.min(maxZoom, (float) (20 - Math.log(Math.max(fitX, fitY)) / Math.log(2))));
                // The bounds' middle shows in the middle of the padded rect: the target (shown at the
                // centre point) lies that far from it, at the new zoom's scale.
                Point at = centre != null ? centre : new Point(width / 2, height / 2);
                double scale = Math.pow(2, 20 - zoom);
                target = latLng((sw.x + ne.x) / 2 + (at.x - (update.paddingLeft + width - update.paddingRight) / 2.0) * scale,
                        (sw.y + ne.y) / 2 + (at.y - (update.paddingTop + height - update.paddingBottom) / 2.0) * scale);
                break;
            }
            default: // a new target, zoom, tilt or bearing: what the update leaves out stays
                CameraPosition to = update.cameraPosition;
                if (to != null) {
                    target = to.target;
                    zoom = Float.isNaN(to.zoom) ? zoom : to.zoom;
                    tilt = Float.isNaN(to.tilt) ? tilt : to.tilt;
                    bearing = Float.isNaN(to.bearing) ? bearing : to.bearing;
                } else {
                    target = update.geoPoint != null ? latLng(update.geoPoint.x, update.geoPoint.y) : target;
                    zoom = update.zoom > 0 ? update.zoom : zoom;
                }
        }
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    private static LatLng latLng(double x, double y) {
        DPoint p = VirtualEarthProjection.pixelsToLatLong(x, y, 20);
        return new LatLng(p.y, p.x);
    }

    private List<AMap.OnCameraChangeListener> cameraListeners() {
        List<AMap.OnCameraChangeListener> all = new ArrayList<>(cameraListeners);
        if (cameraListener != null) {
            all.add(0, cameraListener);
        }
        return all;
    }

    private List<AMap.OnMapTouchListener> touchListeners() {
        List<AMap.OnMapTouchListener> all = new ArrayList<>(touchListeners);
        if (touchListener != null) {
            all.add(0, touchListener);
        }
        return all;
    }
}
