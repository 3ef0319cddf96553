/*
 * Static holder for dispatchPriorityOrder, which takes a listener and a priority order entity.
 */
package app.ongoing.express.callback;

import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity;

public final class PriorityOrderDispatcher {

    public static void dispatchPriorityOrder(PriorityOrderListener listener, PriorityOrderEntity entity) {
    }
}
