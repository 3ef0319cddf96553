/*
 * Gson type token that captures a List of spot coordinate entities so the generic list type can be
 * deserialized.
 */
package app.ui.animation;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.valuation.data.SpotCoordinateEntity;

import java.util.List;

public class SpotCoordinateTypeToken extends TypeToken<List<SpotCoordinateEntity>> {
}
