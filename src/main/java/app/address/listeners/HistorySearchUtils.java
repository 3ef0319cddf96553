/*
 * Static helper that takes a click listener for items in the history address list.
 */
package app.address.listeners;

import com.briletia.passenger.module.view.HistorySerchAddressListView;

public final class HistorySearchUtils {

    public static void applyHistoryAddress(HistorySerchAddressListView.OnAddressItemClickListener listener) {
    }

}
