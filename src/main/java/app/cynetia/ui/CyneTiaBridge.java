/*
 * Implements the contact list adapter's selection listener and keeps a final reference to the
 * CyneTiaActivity given at construction.
 */
package app.cynetia.ui;

import com.briletia.passenger.cynetia.CyneTiaActivity;

import app.cynetia.ui.contact.ContactListAdapter;

public final class CyneTiaBridge implements ContactListAdapter.SelectionListener {
    public final CyneTiaActivity activity;

    public CyneTiaBridge(CyneTiaActivity activity) {
        this.activity = activity;
    }
}
