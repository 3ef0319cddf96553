/*
 * Select-dialog listener that pairs an AirportTransferFragment with a title and a subtitle. All
 * three values are final and fixed when the listener is constructed.
 */
package airport.transfer.fragment;

import app.home.flight.AirportSelectDialog;

public class TaskItemListener implements AirportSelectDialog.SelectListener {

    public final String title;
    public final String subtitle;
    public final AirportTransferFragment presenter;

    public TaskItemListener(AirportTransferFragment presenter, String title, String subtitle) {
        this.presenter = presenter;
        this.title = title;
        this.subtitle = subtitle;
    }

}
