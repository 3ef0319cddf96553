/*
 * Gson TypeToken capturing List<BottomMenuEntity> so JSON arrays deserialize with their element
 * type.
 */
package app.business.weburl;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.BottomMenuEntity;

import java.util.List;

public class BottomMenuListToken extends TypeToken<List<BottomMenuEntity>> {


}
