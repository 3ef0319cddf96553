/*
 * Carries one public AddressEntity and declares two nested interfaces with no methods.
 */
package app.home.business;

import com.briletia.passenger.service.entity.AddressEntity;

public class AddressHolder {

    public interface AddressListener{

    }

    public interface AddressCallback{

    }

    public AddressEntity address;
}
