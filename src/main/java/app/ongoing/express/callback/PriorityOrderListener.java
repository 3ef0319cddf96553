/*
 * Receives priority order data and, separately, equity info along with the start POI, its name,
 * the destination name and a fromMain flag.
 */
package app.ongoing.express.callback;

import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity;
import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity;

public interface PriorityOrderListener {
     void onPriorityOrder(PriorityOrderEntity source);
     void onExpressEquity(String startPoi, String startPoiName, String destPoiName, ExpressEquityEntity equity, boolean fromMain) ;
}
