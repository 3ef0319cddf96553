/*
 * Subclassing TypeToken captures List<AddressEntity> as a concrete runtime type, so Gson can
 * deserialize JSON arrays into address entities.
 */
package app.address.json;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.service.entity.AddressEntity;

import java.util.List;

/**
 * description: 地址列表的Gson类型
 */
public class AddressListTypeToken extends TypeToken<List<AddressEntity>> {

    public AddressListTypeToken(AddressManager manager) {
    }
}
