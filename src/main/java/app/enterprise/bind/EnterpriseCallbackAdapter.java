/*
 * Implements the approve adapter's selection listener with no method bodies, only keeping the
 * fragment given at construction.
 */
package app.enterprise.bind;

import app.approve.list.ApproveAdapter;

public final class EnterpriseCallbackAdapter implements ApproveAdapter.SelectionListener {
    public final ApprovePeopleFragment presenter;

    public EnterpriseCallbackAdapter(ApprovePeopleFragment presenter) {
        this.presenter = presenter;
    }
}
