/*
 * Adapter that routes presenter-view events to an ElderlyDetailFragment. A back press exits the
 * fragment. A dismiss logs, lets the fragment's presenter handle the status change and marks the
 * home map as moved. A step change goes to PresenterHelper.showStep with this handler as the view.
 */
package app.elderly.detail.ongoing;


import app.elderly.detail.ElderlyDetailFragment;
import app.home.HomeManager;
import app.log.CommonUtilsKt;
import app.pay.presenter.PresenterHelper;
import app.pay.presenter.PresenterView;

import java.util.Objects;

public class ElderlyDetailActionHandler implements PresenterView {

    public final ElderlyDetailFragment detailFragment;

    public ElderlyDetailActionHandler(ElderlyDetailGoingFragment elderlyDetailGoingFragment, ElderlyDetailFragment elderlyDetailFragment) {
        this.detailFragment = elderlyDetailFragment;
    }

    @Override
    public void backPressed() {
        this.detailFragment.exit();
    }

    @Override
    public void onDismiss() {
        ElderlyDetailFragment elderlyDetailFragment = this.detailFragment;
        Objects.requireNonNull(elderlyDetailFragment);
        CommonUtilsKt.logDefault("ElderlyDetailFragment", "handleOrderDetail begin ...");
        // The status change is handled before the map is flagged as moved, so the flag is set only
        // after the order state has been refreshed.
        elderlyDetailFragment.presenter.handleStatusChange2();
        Objects.requireNonNull(this.detailFragment);
        HomeManager.getInstance().setMapMoved(true);
    }

    @Override
    public void onStepChanged(int i) {
        PresenterHelper.showStep(this, i);
    }
}
