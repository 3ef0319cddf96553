/*
 * Handles the reply to the route no-wait request sent by ElderlyDetailFragment.requestRouteNoWait.
 * Status 200 reports success to the view's onCancelSuccess with the finishOnCancel flag chosen by
 * the caller. Other statuses go to onError, where 8007 makes the presenter recheck the order
 * through handleStatusChange2. Anything else logs the message and finishes the detail activity.
 * onStart and onComplete show and hide loading, while the result branches stop once the
 * presenter's view is inactive.
 */
package app.elderly.detail;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

import app.log.CommonUtilsKt;
import app.net.callback.NetCallback;
import app.util.CommonHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 不等了
 */
public class ElderlyRouteNoWaitCallback implements NetCallback<String> {


    public final ElderlyDetailPresenter presenter;

    /**
     * Holds requestRouteNoWait's finishPage. onCancelSuccess uses it to decide between clearing
     * the cancelled flag before exit or keeping it.
     */
    public final boolean finishOnCancel;


    public ElderlyRouteNoWaitCallback(ElderlyDetailPresenter presenter,
                                      boolean finishPage) {
        this.presenter = presenter;
        this.finishOnCancel = finishPage;
    }


    @Override
    public void onSuccess(@NotNull String s, int i, @Nullable String o, @NotNull String s1) {
        String ok = (String) o;
        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }
        if (i == 200) {
            if (presenter.getView() != null) {
                presenter.getView().onCancelSuccess(finishOnCancel);
            }
        } else {
            onError(s, i, s1);
        }


    }


    @Override
    public void onError(@NotNull String s, int i, @Nullable String s1) {
        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }

        if (i == 8007) {
            CommonUtilsKt.logDefault("ElderlyDetailPresenter", "不等了 routeNoWait onError ...");
            presenter.handleStatusChange2();
        } else {
            if (!TextUtils.isEmpty(s1)) {
                CommonHelper.logConcatPair("", s1);
            }

            // Finishes the activity directly, so setResultForCaller does not run; unlike
            // ElderlyRouteRetryCallback, an empty message shows no toast first.
            if (presenter.detailView != null && presenter.detailView.getActivity() != null) {
                presenter.detailView.getActivity().finish();
            }

        }
    }

    @Override
    public void onComplete(@NotNull String s) {

        if (presenter.getView() != null) {
            presenter.getView().dismissLoading();
        }

    }

    @Override
    public void onStart(@NotNull String s) {
        if (presenter.getView() != null) {
            presenter.getView().showLoadingWithText("");
        }

    }
}
