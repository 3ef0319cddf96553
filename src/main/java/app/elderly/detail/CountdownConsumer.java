/*
 * Handles each tick of the countdown that waits for a driver to accept. While the user is logged
 * in, the presenter is not cancelled and the order is absent or at sub-status 100, each tick
 * refreshes the order through handleStatusChange2, and a tick is skipped when the network is down.
 * In any other case the tick disposes the presenter's subscription and cancels its named timer.
 */
package app.elderly.detail;

import android.text.TextUtils;

import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.passenger.base.entity.OrderEntity;

import app.log.CommonUtilsKt;
import app.callback2.ServiceRouter;
import app.common.AppCommonUtils;
import app.common.NetworkUtils;

import io.reactivex.functions.Consumer;

public final class CountdownConsumer implements Consumer<Long> {
    public final ElderlyDetailPresenter presenter;

    // 待接单倒计时
    @Override
    public final void accept(Long it) {
        if (ServiceRouter.isLoggedIn() && !presenter.cancelled) {
            OrderEntity order = presenter.orderEntity;
            if (order == null || order.getSubStatus() == 100) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                CommonUtilsKt.logDefault("ElderlyDetailPresenter", "倒计时等待接单刷新订单任务 ...");
                presenter.handleStatusChange2();
                return;
            }
        }
        presenter.subscription.dispose();
        // The tag is set to null after cancelling, so a later call sees an empty tag and skips the
        // cancel.
        if (!TextUtils.isEmpty(presenter.timerTag)) {
            AppCommonUtils.getTimerManager().cancel(presenter.timerTag);
            presenter.timerTag = null;
        }
    }

    public CountdownConsumer(ElderlyDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
