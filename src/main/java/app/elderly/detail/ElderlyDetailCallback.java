/*
 * Forwards presenter-view events to the detail fragment. A dismiss reloads the order status
 * through the presenter and marks the home map as moved. A back press goes to the fragment's back
 * handler, and step changes go to PresenterHelper.showStep with this callback.
 */
package app.elderly.detail;

import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

import app.log.CommonUtilsKt;
import app.home.HomeManager;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.pay.presenter.PresenterHelper;
import app.pay.presenter.PresenterView;

public class ElderlyDetailCallback implements PresenterView {
    public final ElderlyDetailFragment owner;

    public ElderlyDetailCallback(ElderlyDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        SinglePresenterActivity fragment = owner;
        CommonUtilsKt.logDefault("ElderlyDetailFragment", "handleOrderDetail begin ...");
        ((ElderlyDetailPresenter) fragment.presenter).handleStatusChange2();

        HomeManager.getInstance().setMapMoved(true);
    }

    // 处理该模块的返回事件
    @Override
    public void backPressed() {
        owner.onBackPressedImpl();
    }

    @Override
    public void onStepChanged(int i) {
        PresenterHelper.showStep(this, i);
    }
}
