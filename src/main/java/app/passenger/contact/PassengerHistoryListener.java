/*
 * Contact-action listener for the passenger history screen. It keeps that activity in a final
 * field set at construction.
 */
package app.passenger.contact;

import com.briletia.passenger.business.passenger.PassengerHistoryActivity;

public class PassengerHistoryListener implements PassengerContactHistoryAdapter.ContactActionListener {

    public final PassengerHistoryActivity activity;

    public PassengerHistoryListener(PassengerHistoryActivity activity) {
        this.activity = activity;
    }
}
