/*
 * Holds the pickup-spot areas shown on a T3Map and handles hit testing, selection and the link
 * line. setAreas rebuilds the list of PickupSpotArea wrappers, findArea matches a point against
 * each area's polygons or real points, selectArea draws or reshows the hit area's polygons and
 * records it in selectedArea, and drawLinkToSpot joins a start point to the nearest real point of
 * selectedArea. map must be set before either drawing method reaches the map.
 */
package app.map.pickupspot;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.t3.common.map.T3Map;
import com.t3.common.map.entity.T3LatLng;

import f.j.init.AppContext;
import app.common.ScreenUtils2;
import app.map.polygon.Block;
import app.map.polygon.PolygonArea;
import app.map.polygon.PolygonPoint;
import app.route.callback.RouteCallbacks;
import app.log.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 上车点的layer
 *
 */
public class PickupSpotLayer<T extends PolygonArea<U, E>, U extends Block, E extends PolygonPoint> implements RouteCallbacks<T, U, E> {
    public T3Map map;

    // 上车点区域的填充色和描边色
    public boolean colorsSet;
    /**
     * Layer-wide colors, copied to areas built by setAreas only once colorsSet is true; until then
     * each new area keeps its own defaults.
     */
    public int fillColor;
    public int strokeColor;

    public List<PickupSpotArea<T, U, E>> areas = new ArrayList<>();


    /**
     * Result of the last selectArea call, null after a miss or deselectAll.
     */
    public PickupSpotArea<T, U, E> selectedArea;


    /**
     * 查找获取包含指定点的上车点。
     * 该方法用于计算指定的点是否在某个上车点内。如果在则返回。
     * 如果不在区域内，还会检测当前点是否在某个上车点真实坐标点的范围内。
     *
     * @param point 指定的点
     * @return 查找的结果返回, null标识没有在上车点内
     */
    public final PickupSpotArea<T, U, E> findArea(@NonNull T3LatLng point) {
        // Areas are tried in list order and the first match wins, so overlapping areas resolve to
        // the earlier one.
        for (PickupSpotArea<T, U, E> area : areas) {
            if (area == null
                    || area.spot == null
                    || area.spot.getPolygonAreaCoordinateList() == null)
                continue;


            // Real points are tested inside this loop, so an area whose polygon lists are all null
            // or empty cannot match by proximity; each non-empty list repeats that test.
            for (List<T3LatLng> acs : area.spot.getPolygonAreaCoordinateList()) {
                if (acs == null || acs.size() == 0) {
                    continue;
                }
                if (CommonUtilsKt.isPointInPolygon(acs, point)) {
                    return area;
                }

                // 如果点还是不在区域内，那么看下每个点的范围。如果离指定上车点只有 1 米的范围，那么这里算上
                boolean inPoints = false;
                if (area.spot != null && area.spot.getPolygonRealPointList() != null)
                    for (PolygonPoint point1 : area.spot.getPolygonRealPointList()) {
                        if (point1 == null) {
                            continue;
                        }

                        float dui = CommonUtilsKt.calculateDistance(new T3LatLng(point1.getLatitude(), point1.getLongitude()), point);
                        // A distance of -1 is skipped and never counts as close.
                        if (dui == -1) continue;

                        // Strictly below 1: a distance of 0.6 matches, exactly 1 does not.
                        if (dui < 1) {
                            inPoints = true;
                            break;
                        }
                    }
                if (inPoints) {
                    return area;
                }
            }


        }

        return null;
    }


    /**
     * Existing polygons keep the colors they were created with; the new colors reach only polygons
     * created after this call.
     */
    public void setColors(int fillColor, int strokeColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        colorsSet = true;
        for (PickupSpotArea<T, U, E> area : areas) {
            area.fillColor = fillColor;
            area.strokeColor = strokeColor;
        }
    }

    /**
     * selectedArea always takes the findArea result, even null; a miss clears it without hiding
     * the previously selected area's polygons.
     */
    public void selectArea(T3LatLng point, ChangeListener<T> listener) {
        PickupSpotArea<T, U, E> area = findArea(point);
        if (area != null && area.id != null) {
            // 和当前选中的区域不同时，取消之前区域的选中
            if (selectedArea != null && !area.id.equals(selectedArea.id)) {
                selectedArea.deselect();
            }
        }
        selectedArea = area;

        if (area != null) {
            // Picking the already-selected area again skips the drawing and reports onRemoved
            // instead of onChanged, while its polygons stay visible.
            if (!area.selected) {
                AMap aMap = map.toAMap();

                // Polygons are built once on first selection and reused afterwards; each is
                // created invisible and shown only after addPolygon returns it.
                if (area.polygons.size() <= 0) {
                    if (area.spot.getPolygonAreaCoordinateList() != null) {
                        for (List<T3LatLng> pcs : area.spot.getPolygonAreaCoordinateList()) {
                            PolygonOptions options = new PolygonOptions();
                            options.visible(false);
                            options.fillColor(area.fillColor);
                            options.strokeColor(area.strokeColor);
                            options.strokeWidth(ScreenUtils2.dp2px(AppContext.get(), 1.5F));
                            options.addAll(CommonUtilsKt.toAmapLatLngs(pcs));

                            Polygon polygon = aMap.addPolygon(options);
                            if (polygon != null) {
                                polygon.setVisible(true);
                                // selected turns true only once a polygon is shown; if none is,
                                // onChanged still fires below.
                                area.selected = true;
                                area.polygons.add(polygon);
                            }
                        }
                    }
                } else {
                    for (Polygon polygon : area.polygons) {
                        if (polygon != null) {
                            polygon.setVisible(true);
                            area.selected = true;
                        }
                    }
                }

                // 设定监听完成事件
                if (listener != null) listener.onChanged(area.spot, true);
            } else {
                if (listener != null) listener.onRemoved(area.spot);
            }
        }
    }


    /**
     * Does nothing without a selected area; otherwise its old line is removed first, so even an
     * early return leaves no line.
     */
    public void drawLinkToSpot(T3LatLng start,
                               U block,
                               boolean animatedMove,
                               PointCallback<E> listener) {

        if (selectedArea != null) {
            AMap aMap = map.toAMap();

            if (selectedArea.line != null) {
                selectedArea.line.remove();
            }

            List<E> spots = selectedArea.spot.getPolygonRealPointList();
            if (spots == null || spots.size() == 0) return;

            E spot = null;
            List<E> tempSpots = new ArrayList<>();

            // With a block, only real points carrying the same block id are candidates.
            if (block != null) {
                for (E pointRange : spots) {
                    if (block.getBlockId().equals(pointRange.getBlockId()))
                        tempSpots.add(pointRange);
                }
            } else
                tempSpots.addAll(spots);

            // 找出距离起点最近的点，然后两点之间连线
            if (tempSpots.isEmpty()) {
                spot = null;
            } else {
                // Trace: distances 30, -1, 12 keep the first point until 30 sets the minimum, skip
                // -1, then pick the 12 one; if all are negative the first candidate stays.
                spot = tempSpots.get(0);
                // A negative value stands for no minimum yet.
                float minDistance = -1;
                for (E middlePoint : tempSpots) {
                    float calDistance = CommonUtilsKt.calculateDistance(start, new T3LatLng(middlePoint.getLatitude(), middlePoint.getLongitude()));
                    if (calDistance < 0) continue;

                    if (minDistance < 0 || calDistance < minDistance) {
                        spot = middlePoint;
                        minDistance = calDistance;
                    }
                }
            }

            // Only reached when no candidate shared the block id; the first real point is used
            // instead.
            if (spot == null) spot = spots.get(0);

            // A latitude or longitude at or below zero draws nothing.
            if (spot == null || spot.getLatitude() <= 0 || spot.getLongitude() <= 0) return;

            LatLng realPoint = new LatLng(spot.getLatitude(), spot.getLongitude());

            List<LatLng> latLngList = new ArrayList<>();
            latLngList.add(start.toAmapLatLng());
            latLngList.add(realPoint);

            selectedArea.line = aMap.addPolyline(new PolylineOptions().addAll(latLngList)
                    .width(ScreenUtils2.dp2px(AppContext.get(), 1f))
                    .color(Color.parseColor("#FF8533")));

            // listener is only called when animating and must be non-null then; without animation
            // nothing is reported.
            if (animatedMove) {
                // 移动地图视角到上车起点
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(realPoint));
                listener.onResult(spot);
            }
        }
    }

    public void deselectAll() {
        for (PickupSpotArea<T, U, E> area : areas) {
            area.deselect();
        }

        selectedArea = null;
    }


    /**
     * Without a filter any hit counts; with one, the hit's spot must pass filter.test, and a miss
     * is false either way.
     */
    public boolean hasAreaAt(@NonNull @NotNull T3LatLng point,
                             Filter<? super T> filter) {


        PickupSpotArea<T, U, E> area = findArea(point);
        if (filter != null) {
            if (area != null) {
                return filter.test(area.spot);
            }
        } else {
            return area != null;
        }
        return false;
    }


    /**
     * A null or empty list is ignored and the current areas are kept. Otherwise selection is
     * cleared first and old polygons are removed from the map before the areas are replaced.
     */
    public void setAreas(List<T> spots) {
        if (spots != null && spots.size() > 0) {
            deselectAll();

            // Old polygons are removed from the map here, since deselectAll only hid them.
            for (PickupSpotArea<T, U, E> old : this.areas) {
                for (Polygon polygon : old.polygons) {
                    if (polygon != null) polygon.remove();
                }
                old.polygons.clear();
            }

            this.areas.clear();

            // Null spots are dropped from the new list.
            for (T o : spots) {
                if (o == null) continue;

                PickupSpotArea<T, U, E> area = new PickupSpotArea<>(o);
                if (colorsSet) {
                    area.fillColor = fillColor;
                    area.strokeColor = strokeColor;
                }
                this.areas.add(area);
            }

        }
    }
}
