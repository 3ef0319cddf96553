/*
 * Listener for T3EnterpriseEmptyView that holds the ApplyDetailFragment it was created for, in a
 * final field.
 */
package applydetail;

import com.briletia.passenger.module.enterprise.view.T3EnterpriseEmptyView;

public final class EmptyViewListener2 implements T3EnterpriseEmptyView.EmptyListener {
    public final ApplyDetailFragment callback;

    public EmptyViewListener2(ApplyDetailFragment callback) {
        this.callback = callback;
    }
}
