/*
 * Handles the wait-time query response for one answer presenter. onStart shows the loading view,
 * while onError and any non-200 status show the retry view. A successful body resets the
 * presenter's elapsed count and prompts, sorts the prompts by time point and shows them. It then
 * either opens the timeout dialog at once or starts a one-second countdown driven by
 * CountdownConsumer, plus a seven-second order-status poll on the parent detail presenter.
 */
package app.elderly.answer;

import android.view.View;

import com.briletia.passenger.module.brivitia.data.PositiveTimeEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.elderly.business.detail.answer.ElderlyDetailAnswerPresenter;

import app.net.callback.NetCallback;
import app.home.HomeManager;
import app.util2.IoThrottleTransformer;
import app.util2.RxTransformers;
import app.elderly.detail.ElderlyDetailFragment;
import app.log.CommonUtilsKt;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 查询等待应答时间回调
 */
public class PositiveTimeCallback implements NetCallback<PositiveTimeEntity> {

    public final ElderlyDetailAnswerPresenter presenter;

    public PositiveTimeCallback(ElderlyDetailAnswerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(@NotNull String tag, int errorCode, @Nullable String errorMsg) {
        CommonUtilsKt.logDefault("queryTimePositiveError", errorCode + errorMsg);
        if (presenter.getView() != null) {
            ElderlyAnswerFragment fragment = presenter.getView();
            fragment.loadingView.hideLoadingAndGone();
            fragment.retryView.setVisibility(View.VISIBLE);
            fragment.countTimeView.setVisibility(View.GONE);
            fragment.waitingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(@NotNull String tag) {
        if (presenter.getView() != null) {
            ElderlyAnswerFragment fragment = presenter.getView();
            fragment.retryView.setVisibility(View.GONE);
            fragment.loadingView.showLoadingAndVisible();
        }
    }

    @Override
    public void onComplete(@NotNull String tag) {

    }

    @Override
    public void onSuccess(@NotNull String tag, int status, @Nullable PositiveTimeEntity data, @NotNull String msg) {
        // Non-200 statuses take the same path as network errors, with the status passed as the
        // error code.
        if (status != 200) {
            onError(tag, status, msg);
            return;
        }
        // A detached view or empty body stops here, leaving the loading view as onStart set it.
        if (presenter.getView() == null || data == null)
            return;
        // Reset before showPrompt so that prompts from an earlier response do not carry over.
        presenter.positiveTime = 0;
        presenter.promptTitle = null;
        presenter.promptSubTitle = null;
        if (data.getPromptInfoList() != null && !data.getPromptInfoList().isEmpty()) {
            // Sorting ascending by time point puts the earliest prompt first.
            Collections.sort(data.getPromptInfoList(), PromptInfoComparator.INSTANCE);
        }
        presenter.showPrompt(data);
        ElderlyAnswerFragment view = presenter.getView();
        if (view.getExtendDelegate().order != null) {
            if (data.getTypeTime() != 0) {
                view.typeTime = data.getTypeTime();
            }
            ((ElderlyDetailFragment) view.getExtendDelegate().parentFragment).releaseResources();
            // 非100车型或未下发等待时间时直接弹出超时弹窗
            boolean waitTimeout;
            // For car type 100, the timeout dialog opens only when the response has no positive
            // time, no type time, no max wait and no prompts; any other car type goes straight to
            // the timeout dialog.
            if (100 == HomeManager.getInstance().getCarType()) {
                waitTimeout = data.getPositiveTime() == 0
                        && data.getTypeTime() == 0
                        && data.getMaxWaitTime() == 0
                        && (data.getPromptInfoList() == null
                        || data.getPromptInfoList().isEmpty());
            } else {
                waitTimeout = true;
            }

            if (waitTimeout) {
                // Any running ticker is stopped first so it does not keep running alongside the
                // dialog.
                view.presenter.disposeSubscription();
                view.showTimeoutDialog(data, false);
            } else {
                //默认下发10分钟倒计时
                if (data.getMaxWaitTime() == 0) {
                    data.setMaxWaitTime(600);
                }
                ElderlyDetailAnswerPresenter answerPresenter = view.presenter;
                // The countdown resumes from the server's elapsed value, so a positive time of 120
                // with the default 600 leaves 480 ticks before timeout.
                answerPresenter.positiveTime = data.getPositiveTime();
                int maxWaitTime = data.getMaxWaitTime();
                data.getShowTime();
                // The old ticker is disposed before a new one is stored, so only one
                // CountdownConsumer feeds the view.
                answerPresenter.disposeSubscription();
                TimeUnit unit = TimeUnit.SECONDS;
                Observable observable = Observable.interval(1L, unit);
                RxTransformers.observableTransformer();
                IoThrottleTransformer transformer = IoThrottleTransformer.INSTANCE;
                answerPresenter.disposable = observable.compose(transformer)
                        .subscribe(new CountdownConsumer(answerPresenter, maxWaitTime, data));
                //轮询当前订单状态
                ElderlyDetailPresenter detailPresenter = ((ElderlyDetailFragment) view.getExtendDelegate().parentFragment).presenter;
                detailPresenter.cancelled = false;
                Disposable pollingDisposable = detailPresenter.subscription;
                // The seven-second status poll starts only when none is live, so repeated queries
                // or retries do not stack polls; its errors are ignored.
                if (pollingDisposable == null || pollingDisposable.isDisposed()) {
                    Observable pollingObservable = Observable.interval(7L, unit);
                    RxTransformers.observableTransformer();
                    detailPresenter.subscription = pollingObservable.compose(transformer)
                            .subscribe(new app.elderly.detail.CountdownConsumer(detailPresenter), (Consumer<Throwable>) Throwable::getMessage);
                }
            }
        }
    }

}
