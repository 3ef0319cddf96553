/*
 * Base for the event types below: one int type code picks the meaning, and up to six untyped
 * payload slots carry the data.
 */
package com.briletia.passenger.base.entity.event;

public abstract class BaseEvent {

    /**
     * Each subclass defines its own type constants, and their numbers overlap across subclasses,
     * so a type value means something only together with the event's class.
     */
    public final int type;

    public final Object obj1;

    public final Object obj2;

    public final Object obj3;

    public final Object obj4;

    public final Object obj5;

    public final Object obj6;

    /**
     * Each shorter constructor delegates to the next longer one and adds a null, so any payload
     * left out ends up null.
     */
    public BaseEvent(int type) {
        this(type, null);
    }

    public BaseEvent(int type, Object obj1) {
        this(type, obj1, null);
    }

    public BaseEvent(int type, Object obj1, Object obj2) {
        this(type, obj1, obj2, null);
    }

    public BaseEvent(int type, Object obj1, Object obj2, Object obj3) {
        this(type, obj1, obj2, obj3, null);
    }

    public BaseEvent(int type, Object obj1, Object obj2, Object obj3, Object obj4) {
        this(type, obj1, obj2, obj3, obj4, null);
    }

    public BaseEvent(int type, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        this(type, obj1, obj2, obj3, obj4, obj5, null);
    }

    /**
     * The only constructor that assigns fields; because they are final, an event's payload
     * references cannot change after construction.
     */
    public BaseEvent(int type, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        this.type = type;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
        this.obj4 = obj4;
        this.obj5 = obj5;
        this.obj6 = obj6;
    }

}
