/*
 * Groups callback contracts for polygon areas: filtering them, receiving a point, and hearing of
 * removal or change. The outer interface declares no methods of its own.
 */
package app.route.callback;

import app.map.polygon.Block;
import app.map.polygon.PolygonArea;
import app.map.polygon.PolygonPoint;

public interface RouteCallbacks<T extends PolygonArea<U, E>, U extends Block, E extends PolygonPoint> {

    interface Filter<T extends PolygonArea> {
        boolean test(T element);
    }

    interface PointCallback<E extends PolygonPoint> {
        void onResult(E element);
    }

    interface ChangeListener<T extends PolygonArea> {
        void onRemoved(T polygon);

        void onChanged(T polygon, boolean changed);
    }

}
