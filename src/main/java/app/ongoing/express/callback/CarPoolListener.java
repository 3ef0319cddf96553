/*
 * Single-method listener that receives the carpool information of an order.
 */
package app.ongoing.express.callback;

import com.briletia.passenger.module.brivitia.data.CarPoolEntity;

public interface CarPoolListener {
   void onCarPoolReceived(CarPoolEntity info) ;
}
