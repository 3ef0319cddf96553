/*
 * Gson type token that captures a HashMap from String keys to price ruler entities, so the generic
 * type survives erasure.
 */
package app.ui.animation;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.business.entity.ValuationTopTipsPriceRulerEntity;

import java.util.HashMap;

public class PriceRulerTypeToken extends TypeToken<HashMap<String, ValuationTopTipsPriceRulerEntity>> {
}
