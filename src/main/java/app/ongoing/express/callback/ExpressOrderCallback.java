/*
 * Single-method callback that receives the uuid of an order.
 */
package app.ongoing.express.callback;

public interface ExpressOrderCallback {
    void onOrderUuid(String orderUuid);
}
