/*
 * Per-spot render state for a pickup area: the spot and its id copied at construction, the
 * polygons drawn for it, a selection flag, an optional link polyline, and the colors used when its
 * polygons are created.
 */
package app.map.pickupspot;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import app.map.polygon.Block;
import app.map.polygon.PolygonArea;
import app.map.polygon.PolygonPoint;

import java.util.ArrayList;
import java.util.List;

public class PickupSpotArea<T extends PolygonArea<U, E>, U extends Block, E extends PolygonPoint> {
    public String id;

    public T spot;

    public List<Polygon> polygons = new ArrayList<>();
    public boolean selected;
    public Polyline line;

    public int fillColor;
    public int strokeColor;

    public PickupSpotArea(@NonNull T spot) {
        this.spot = spot;
        this.id = spot.getId();

        // 默认的填充色和描边色
        fillColor = Color.parseColor("#0D008AFF");
        strokeColor = Color.parseColor("#61B7FF");
    }

    /**
     * Polygons are only hidden so a later selection can show them again, while the line is removed
     * from the map; the line field still refers to the removed object.
     */
    public void deselect() {
        selected = false;
        for (Polygon polygon : polygons) {
            polygon.setVisible(false);
        }
        if (line != null) line.remove();
    }
}
