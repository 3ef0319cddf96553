/*
 * Map event: a type code, currently 1005 or 308, plus up to six payload objects.
 */
package com.briletia.passenger.base.entity.event;

public class MapEvent extends BaseEvent {

    public final static int MAP_CHANGED_OPEN_CITY = 1005;//地图切换的时候用

    /**
     * 移动地图中心点
     */
    public final static int MOVE_MAP_CENTER = 308;

    /**
     * Overloads cover every BaseEvent arity from no payload to six, each passing its arguments
     * straight through.
     */
    public MapEvent(int type) {
        super(type);
    }

    public MapEvent(int type, Object obj1) {
        super(type, obj1);
    }

    public MapEvent(int type, Object obj1, Object obj2) {
        super(type, obj1, obj2);
    }

    public MapEvent(int type, Object obj1, Object obj2, Object obj3) {
        super(type, obj1, obj2, obj3);
    }

    public MapEvent(int type, Object obj1, Object obj2, Object obj3, Object obj4) {
        super(type, obj1, obj2, obj3, obj4);
    }

    public MapEvent(int type, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        super(type, obj1, obj2, obj3, obj4, obj5);
    }

    /**
     * The only overload that can set obj6; each shorter one leaves the remaining slots null.
     */
    public MapEvent(int type, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        super(type, obj1, obj2, obj3, obj4, obj5, obj6);
    }
}
