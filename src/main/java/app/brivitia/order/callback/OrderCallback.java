/*
 * Callback contract keyed by an order id that receives updated order entities.
 */
package app.brivitia.order.callback;

import com.briletia.passenger.base.entity.OrderEntity;

public interface OrderCallback {
    String getOrderId();
    void onOrderUpdated(OrderEntity order);
}
