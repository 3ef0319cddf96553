/*
 * Contract for a polygon area with an id, typed points carrying block ids, and coordinate lists.
 * The block type U appears only in the declaration.
 */
package app.map.polygon;

import com.t3.common.map.entity.T3LatLng;

import java.util.List;

public interface PolygonArea<U extends Block, E extends PolygonPoint> {

    /**
     * 多边形id
     *
     * @return
     */
    String getId();

    List<E> getPolygonRealPointList();

    /**
     * 获取多边形坐标点集合
     * 外面集合代表多个多边形
     * 里面集合代表多边形所有点
     *
     * @return
     */
    List<List<T3LatLng>> getPolygonAreaCoordinateList();

}
