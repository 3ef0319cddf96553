/*
 * Static helper that takes an address edit listener and an integer address status code.
 */
package app.address.listeners;

import com.briletia.passenger.module.view.AddressEditTextView;

public final class AddressUtils {

    public static void applyAddress(AddressEditTextView.OnAddressEditListener listener,
                                    int addressStatus) {
    }
}
