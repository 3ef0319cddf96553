/*
 * Rights-list item listener that keeps the AirportTransferFragment it was created with and
 * declares no methods of its own.
 */
package airport.transfer.fragment;

import airport.rights.AirportRightsAdapter;

public final class TaskClickListener implements AirportRightsAdapter.RightsItemListener {
    public final AirportTransferFragment presenter;

    public TaskClickListener(AirportTransferFragment presenter) {
        this.presenter = presenter;
    }
}
