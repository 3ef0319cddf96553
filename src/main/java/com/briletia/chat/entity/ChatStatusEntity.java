/*
 * Plain data holder for an order's status code and message text, with the driver and passenger
 * route ids and their creation times. It has only getters and setters, with no validation or
 * conversion. Accessor names follow the two differently spelled timestamp fields exactly.
 */
package com.briletia.chat.entity;

public class ChatStatusEntity {
    /**
     * The long timestamps stay 0 until they are set, and the strings stay null.
     */
    private long driverRouteCreatedAt;
    private String driverRouteId;
    private String message;
    private int orderStatus;
    private long passengerRouteCreateAt;
    private String passengerRouteId;

    public long getDriverRouteCreatedAt() {
        return driverRouteCreatedAt;
    }

    public String getDriverRouteId() {
        return driverRouteId;
    }

    public String getMessage() {
        return message;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getPassengerRouteCreateAt() {
        return passengerRouteCreateAt;
    }

    public String getPassengerRouteId() {
        return passengerRouteId;
    }

    public void setDriverRouteCreatedAt(long driverRouteCreatedAt) {
        this.driverRouteCreatedAt = driverRouteCreatedAt;
    }

    public void setDriverRouteId(String driverRouteId) {
        this.driverRouteId = driverRouteId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPassengerRouteCreateAt(long passengerRouteCreateAt) {
        this.passengerRouteCreateAt = passengerRouteCreateAt;
    }

    public void setPassengerRouteId(String passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }
}
