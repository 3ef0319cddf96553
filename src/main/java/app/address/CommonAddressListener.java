/*
 * Implements the recommend-address adapter's listener with no callback bodies; it only keeps the
 * fragment passed to its constructor.
 */
package app.address;

import com.briletia.passenger.module.commonaddress.CommonAddressFragment;

public class CommonAddressListener implements RecommendAddressAdapter.AddressListener {
    public final CommonAddressFragment fragment;

    public CommonAddressListener(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }
}
