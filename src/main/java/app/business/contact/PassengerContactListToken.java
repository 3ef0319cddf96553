/*
 * Gson TypeToken that captures the full List<PassengerContactEntity> type, so JSON lists
 * deserialize into contact entities.
 */
package app.business.contact;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.business.entity.PassengerContactEntity;

import java.util.List;

public class PassengerContactListToken extends TypeToken<List<PassengerContactEntity>> {

    public PassengerContactListToken(ContactHistory owner) {
    }
}
