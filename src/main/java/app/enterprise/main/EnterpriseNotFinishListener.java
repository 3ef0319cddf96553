/*
 * Implements the not-finish view's callback with no method bodies; it stores the fragment and the
 * enterprise main entity in final fields that the constructor sets once.
 */
package app.enterprise.main;

import com.briletia.passenger.module.enterprise.data.entity.EnterpriseMainEntity;
import com.briletia.passenger.module.enterprise.main.notfinish.EnterpriseNotFinishView;

public final class EnterpriseNotFinishListener implements EnterpriseNotFinishView.NotFinishCallback {
    public final EnterpriseMainEntity entity;
    public final EnterpriseMainFragment presenter;

    public EnterpriseNotFinishListener(EnterpriseMainFragment presenter, EnterpriseMainEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }
}
