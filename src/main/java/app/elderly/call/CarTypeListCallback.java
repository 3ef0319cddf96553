/*
 * Receives the car-type list response for the elderly ride-call screen and writes it onto the
 * presenter's ElderlyCallFragment. On code 200, a non-empty list of single-dimension fares fills
 * the discount title, price and saving from the first fare and enables the call button; an empty
 * list disables the button. Six listed business codes go straight to the view's onCallError with
 * the server message. Other codes and transport errors fall back to a generic estimate-failure
 * text. UI changes are made only after checking that the presenter still has a view.
 */
package app.elderly.call;

import android.text.TextUtils;
import android.view.View;

import com.briletia.elderly.R;
import com.briletia.elderly.business.call.ElderlyCallPresenter;
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity;
import com.briletia.passenger.baselib.data.entity.CarTypeListResp;
import com.briletia.passenger.baselib.view.button.PurpleLoadingButton;

import app.common.AppCommonUtils;
import app.log.CommonUtilsKt;
import app.home.HomeManager;
import app.net.callback.NetCallback;
import app.util.CommonHelper;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 车型列表回调类
 */
public class CarTypeListCallback implements NetCallback<CarTypeListResp> {

    /**
     * The view is fetched from this presenter on each callback rather than being cached.
     */
    public final ElderlyCallPresenter presenter;
    /**
     * The origin and destination codes this request was made for. They are copied onto the view
     * only after a 200 response.
     */
    public final String originCode;
    public final String destinationCode;

    /**
     * 构造方法
     *
     * @param presenter 适老化版叫车页面presenter
     * @param originCode 起点编码
     * @param destinationCode 终点编码
     */
    public CarTypeListCallback(ElderlyCallPresenter presenter, String originCode,
            String destinationCode) {
        this.presenter = presenter;
        this.originCode = originCode;
        this.destinationCode = destinationCode;
    }

    @Override
    public void onStart(@NotNull String taskTag) {
        presenter.getView();
    }

    @Override
    public void onSuccess(@NotNull String taskTag, int code, CarTypeListResp data,
            @NotNull String message) {
        CarTypeListResp carType = (CarTypeListResp) data;

        if (code == 200) {
            if (presenter.getView() != null) {
                ElderlyCallFragment view = presenter.getView();
                List<CarDimensionFaresEntity> singleDimensionFares = carType.getSingleDimensionFares();
                // The codes are stored on the view only on success, so after a failed request the
                // view keeps its previous pair.
                view.originCode = originCode;
                view.destinationCode = destinationCode;
                view.showLoading(false);
                // Only the first fare entry drives the discount display.
                if (!AppCommonUtils.isEmptyCollection(singleDimensionFares)) {
                    CarDimensionFaresEntity entity = singleDimensionFares.get(0);
                    // A total discount of exactly 0.0 switches to the no-discount title and hides
                    // the saving line; any other value shows the saving.
                    if (entity.getTotalDiscountFare() == 0.0) {
                        view.discountTitleText.setText(R.string.elderly_call_discount_title2);
                        view.discountText.setVisibility(View.GONE);
                    } else {
                        view.discountTitleText.setText(R.string.elderly_call_discount_title1);
                        view.discountText.setVisibility(View.VISIBLE);
                    }
                    view.discountPriceText.setText(view.getString(R.string.elderly_call_discount_price,
                            entity.getDiscountedFare()));
                    // The saving shown is totalFare minus discountedFare. For example, a total of
                    // 35.5 and a discounted fare of 30.0 give 5.5 in the discount string.
                    view.discountText.setText(view.getString(R.string.elderly_call_discount,
                            entity.getTotalFare() - entity.getDiscountedFare()));
                    view.callCarButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE);
                    view.discountLayout.setVisibility(View.VISIBLE);
                    CommonUtilsKt.logDefault("ElderlyCallFragment",
                            "updateArrivalTime: getCarTypeListSuccess==="
                                    + view.formatArrivalTime(HomeManager.getInstance().planTime));
                    // The arrival time is filled from planTime only when the text is empty, so a
                    // time already on screen is not overwritten by later responses.
                    if (TextUtils.isEmpty(view.arrivalTimeText.getText())) {
                        view.updateArrivalTime(
                                view.formatArrivalTime(HomeManager.getInstance().planTime));
                    }
                } else {
                    // With no fare entries, the call button is disabled and the discount layout is
                    // left as it was.
                    view.callCarButton.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE);
                }
                // On any 200 response with a view present, the view presenter's disposables are
                // cleared, whether or not fares came back.
                CompositeDisposable disposables = view.presenter.disposables;
                if (disposables != null) {
                    disposables.clear();
                }
            }
        } else if (code == 10100
                || code == 10101
                || code == 2002
                || code == 2003
                || code == 2001
                || code == 2000) {
            // These six codes pass the server's code and message unchanged to onCallError, without
            // the isAdded check used in the fallback branch.
            if (presenter.getView() != null) {
                presenter.getView().onCallError(code, message);
            }
        } else {
            // Any other code logs the message and then reports code 0 with the generic text. Both
            // steps require the fragment to be added, because getString needs an attached context.
            if (presenter.getView() != null && presenter.getView().isAdded()) {
                CommonHelper.logConcatPair(message, "");
            }
            if (presenter.getView() != null && presenter.getView().isAdded()) {
                presenter.getView().onCallError(0,
                        presenter.getView().getString(R.string.estimates_of_failure));
            }
        }
    }

    @Override
    public void onComplete(@NotNull String taskTag) {
        System.out.println("test + onComplete");
        // onComplete only hides the loading indicator, whatever the outcome.
        if (presenter.getView() != null) {
            presenter.getView().dismissLoading();
        }
    }

    @Override
    public void onError(@NotNull String taskTag, int code, @Nullable String message) {
        // The toast is shown before the view check, so it appears even when there is no view.
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, message);
        if (presenter.getView() == null || !presenter.getView().isAdded()) {
            return;
        }

        // A non-empty message is forwarded with code 0. An empty or null message is replaced by
        // the generic estimate-failure string.
        if (!TextUtils.isEmpty(message)) {
            presenter.getView().onCallError(0, "" + message);
        } else {
            presenter.getView().onCallError(0,
                    presenter.getView().getString(R.string.estimates_of_failure));
        }
    }
}
