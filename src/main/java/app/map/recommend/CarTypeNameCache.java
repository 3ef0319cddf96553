/*
 * Holds one shared, mutable static map from car type to a name string.
 */
package app.map.recommend;

import com.briletia.passenger.base.utils.CarType;

import java.util.HashMap;

public class CarTypeNameCache {
    public static HashMap<CarType, String> carTypeNames = new HashMap<>();
}
