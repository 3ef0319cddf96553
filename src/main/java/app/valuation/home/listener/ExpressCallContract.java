/*
 * Contract for the express-call screen: order creation and request parameters, car-type selection
 * and fares, the bottom layout and call view, passenger binding, activity results and teardown.
 * Initializing the interface computes LOADED, which calls markLoaded and so reports the load to
 * ClassLoadMonitor.
 */
package app.valuation.home.listener;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.t3.network.common.ModelNetMap;
import com.briletia.passenger.base.entity.vo.PassengerVO;
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity;
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity;
import com.briletia.passenger.baselib.view.ExpressCallBottomAutoLinearLayout;
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter;
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter;

import app.net.RequestDispatcher;
import app.passenger.core.base.monitor.ClassLoadMonitor;
import app.util2.Action1;

import java.util.HashMap;
import java.util.List;

public interface ExpressCallContract {

    // Evaluated once when the interface is initialized.
    boolean LOADED = markLoaded();

    /**
     * LOADED is not a compile-time constant, so reading it initializes the interface and runs this
     * method. Initializing an implementing class alone does not, because the interface declares no
     * default methods. It returns true so the constant can hold its result.
     */
    static boolean markLoaded() {
        ClassLoadMonitor.onLoad();
        return true;
    }

    public abstract void destroy();

    void createOrder(ExpressCreateOrderParamEntity orderParam, Action1<Boolean> callback, String message, ModelNetMap header);

    public abstract void setDisplayState(int visibility);

    public abstract String getRoutePriceUrl();

    RequestDispatcher getDialogHelper();

    /**
     * isCreateOrder lets the caller choose between building parameters for order creation and for
     * other uses of the same order parameters.
     */
    HashMap<String, Object> buildParams(ExpressCreateOrderParamEntity orderParam, boolean isCreateOrder);

    void bindBottomLayout(ExpressCallBottomAutoLinearLayout bottomLayout);

    public abstract int getCarTypeId();

    public abstract void showFares(List<CarDimensionFaresEntity> car_dimension_fares);

    public abstract String getMLogTag();

    public abstract ModelNetMap attachOrderInfo(ModelNetMap params, long orderId, String orderTime, String driverBonus);

    public abstract void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    public abstract boolean isIdle();

    void setCarTypeIndex(int index);

    public abstract void bindPassenger(PassengerVO passengerVO);

    public abstract boolean isCalculating();

    public abstract void attachPresenter(ExpressCallPresenter presenter);

    /**
     * pos selects the car type within the given adapter, and recommend is passed through as a
     * flag.
     */
    public abstract void updateCarTypes(ConfirmCarTypeAdapter carType, int pos, boolean recommend);

    public abstract void setTipView1(String message);

    public abstract void showCallView(View view);

    public abstract void handleIntent(Intent intent);

    public abstract String getPhoneNumber();

}
