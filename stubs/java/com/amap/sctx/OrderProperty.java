// Stand-in for the Amap SCTX (passenger/driver shared-route) SDK, which no public repository
// serves; only the members the app calls.
package com.amap.sctx;

/** The order a shared route belongs to: its type, id and, for some types, the user's points. */
public class OrderProperty {
    private final int orderType;
    private final String orderId;
    private final UserInfo userInfo;

    public OrderProperty(int orderType, String orderId) {
        this(orderType, orderId, null);
    }

    public OrderProperty(int orderType, String orderId, UserInfo userInfo) {
        this.orderType = orderType;
        this.orderId = orderId;
        this.userInfo = userInfo;
    }
}
