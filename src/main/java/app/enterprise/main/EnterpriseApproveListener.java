/*
 * Implements the enterprise approve view's callback with no method bodies, only storing the
 * fragment given to its constructor.
 */
package app.enterprise.main;

import com.briletia.passenger.module.enterprise.main.view.EnterpriseApproveView;

public final class EnterpriseApproveListener implements EnterpriseApproveView.ApproveCallback {
    public final EnterpriseMainFragment presenter;

    public EnterpriseApproveListener(EnterpriseMainFragment presenter) {
        this.presenter = presenter;
    }
}
