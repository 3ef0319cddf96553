/*
 * Handles a route request reply with the same flow as ElderlyRouteNoWaitCallback. Status 200
 * reports success to onCancelSuccess with finishOnCancel, and 8007 makes the presenter recheck
 * status through handleStatusChange2. Other failures close the detail activity. It differs in
 * feedback: an empty error message shows a network error toast before the activity finishes.
 * Loading is shown in onStart and dismissed in onComplete, and the result branches stop while the
 * presenter's view is inactive.
 */
package app.elderly.detail;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

import app.log.CommonUtilsKt;
import app.net.callback.NetCallback;
import app.util.CommonHelper;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;

public class ElderlyRouteRetryCallback implements NetCallback<String> {


    public final ElderlyDetailPresenter presenter;

    /**
     * Passed through unchanged to onCancelSuccess, which decides from it how the cancelled flag
     * and the caller's result end up.
     */
    public final boolean finishOnCancel;


    public ElderlyRouteRetryCallback(ElderlyDetailPresenter presenter,
                                     boolean finishPage) {
        this.presenter = presenter;
        this.finishOnCancel = finishPage;
    }


    @Override
    public void onSuccess(@NotNull String s, int i, @Nullable String o, @NotNull String s1) {
        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }
        if (i == 200) {
            if (presenter.getView() != null) {
                presenter.getView().onCancelSuccess(finishOnCancel);
            }
        } else {
            // Non-200 replies reuse onError, so the view check runs a second time.
            onError(s,i,s1);
        }





    }


    @Override
    public void onError(@NotNull String s, int i, @Nullable String s1) {
        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }

        if(i == 8007 ){
            CommonUtilsKt.logDefault("ElderlyDetailPresenter","不等了 routeNoWait onError ...");
            presenter.handleStatusChange2();
        }else {
            if(!TextUtils.isEmpty(s1)){
                CommonHelper.logConcatPair("", s1);
            }else{
                PassengerUtilsKt.showShortToast(PassengerUtils.INSTANCE, R.string.network_error);
            }

            // Finishes through the activity directly, so setResultForCaller does not run and this
            // path sets no result for the caller.
            if(presenter.detailView != null && presenter.detailView.getActivity() != null){
                presenter.detailView.getActivity().finish();
            }

        }
    }

    @Override
    public void onComplete(@NotNull String s) {

        if(presenter.getView() != null){
            presenter.getView().dismissLoading();
        }

    }

    @Override
    public void onStart(@NotNull String s) {
        if(presenter.getView() != null){
            presenter.getView().showLoadingWithText("");
        }

    }


}
