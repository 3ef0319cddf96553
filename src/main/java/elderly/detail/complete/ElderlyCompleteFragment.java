/*
 * Shows a finished trip's fare summary for the order held by the detail delegate: driver name and
 * plate, total fare, an optional discount row, the amount paid, and a note when someone else pays.
 * Setup fills these only when the fragment is attached and both an order and its driver exist.
 * Taps on the final price, the tip or the more icon open the order's price page in a web view. The
 * home button leaves through BackHomeClickListener, and a back press asks the parent detail
 * fragment to exit first.
 */
package elderly.detail.complete;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate;
import com.briletia.elderly.business.detail.complete.ElderlyCompletePresenter;
import com.briletia.elderly.business.webview.ElderlyWebJsApi;
import com.briletia.passenger.base.entity.DriverEntity;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.passenger.baselib.view.button.PurpleLoadingButton;

import app.elderly.detail.ElderlyDetailFragment;
import app.mvp.lifecycle.MultiPresenterActivity;
import app.urls.AppUrls;
import app.util.CommonHelper;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElderlyCompleteFragment extends MultiPresenterActivity<ElderlyCompletePresenter, ElderlyDetailDelegate> implements View.OnClickListener {

    public TextView titleText, totalPriceText, discountText, finalPriceText, tipText, otherPayText;
    public ImageView moreIcon;
    public RelativeLayout discountLayout;
    public PurpleLoadingButton homeButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elderly_trip_end;
    }

    @Override
    public void initView2(@NotNull View view, @Nullable Bundle savedInstanceState) {
        getExtendDelegate().bindFragment(this);
        titleText = view.findViewById(R.id.tv_title);
        totalPriceText = view.findViewById(R.id.tv_total_price);
        discountText = view.findViewById(R.id.tv_discount_price);
        finalPriceText = view.findViewById(R.id.tv_final_price);
        moreIcon = view.findViewById(R.id.iv_more);
        tipText = view.findViewById(R.id.tv_tip);
        otherPayText = view.findViewById(R.id.tv_other_pay);
        homeButton = view.findViewById(R.id.btn_2home);
        discountLayout = view.findViewById(R.id.rl_discount_price);

        // Button text, listener and enabled state are set before the order checks, so the home
        // button works even when no order or driver is loaded.
        homeButton.setText("返回首页");
        homeButton.setOnClickListener(new BackHomeClickListener(this));
        homeButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE);
        moreIcon.setOnClickListener(this);
        tipText.setOnClickListener(this);
        finalPriceText.setOnClickListener(this);

        if (isAdded()) {
            OrderEntity orderEntity = getExtendDelegate().order;
            if (orderEntity != null) {
                DriverEntity driverEntity = orderEntity.getDriver();
                if (driverEntity != null) {
                    double actualFare = orderEntity.getActualFare();
                    double discountPrice = orderEntity.getTotalDiscountFare();
                    String driverName = TextUtils.isEmpty(driverEntity.getName()) ? "" : driverEntity.getName();
                    String plateNum = TextUtils.isEmpty(driverEntity.getPlateNum()) ? "" : driverEntity.getPlateNum();
                    // A missing name or plate becomes an empty string, so a driver with neither
                    // shows a single space.
                    titleText.setText(driverName + " " + plateNum);
                    // Two decimals under the Chinese locale, so a total fare of 23.456 shows as
                    // 23.46元.
                    totalPriceText.setText(String.format(Locale.CHINA, "%.02f", orderEntity.getTotalFare()) + "元");
                    // The discount row shows only for a nonzero discount, and INVISIBLE rather
                    // than GONE keeps its space in the layout. A discount of 5 shows as -5.00元.
                    if (discountPrice != 0) {
                        discountLayout.setVisibility(View.VISIBLE);
                        discountText.setText(CommonHelper.newStringBuilder("-").append(String.format(Locale.CHINA, "%.02f", discountPrice)).append("元").toString());
                    } else {
                        discountLayout.setVisibility(View.INVISIBLE);
                    }
                    // Unlike the total and the discount, the final price gets no currency suffix.
                    finalPriceText.setText(String.format(Locale.CHINA, "%.02f", actualFare));
                    // Main status 3 picks the will-pay wording, and any other status picks the
                    // has-paid wording.
                    boolean userPay = 3 == orderEntity.getMainStatus();
                    // Pay model 2 is the only one that shows the label, which says that a friend
                    // or relative will pay or has paid.
                    if (2 == orderEntity.getPayModel()) {
                        otherPayText.setVisibility(View.VISIBLE);
                        if (userPay) {
                            otherPayText.setText("亲友将支付");
                        } else {
                            otherPayText.setText("亲友已支付");
                        }
                    } else {
                        otherPayText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressedImpl() {
        // With no parent fragment, only the superclass handling runs.
        ElderlyDetailFragment fragment = (ElderlyDetailFragment) getParentFragment();
        if (fragment != null) {
            fragment.exit();
        }
        super.onBackPressedImpl();
        // Returns false whatever the superclass returned.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if ((id == R.id.tv_final_price || id == R.id.tv_tip || id == R.id.iv_more) && getExtendDelegate().order != null) {
            // Like the view setup, a click with no order loaded does nothing.
            String uuid = TextUtils.isEmpty(getExtendDelegate().order.getUuid()) ? "" : getExtendDelegate().order.getUuid();
            // The builder gets, in order, the price page base URL, the orderUuid key, the uuid
            // (empty when missing) and the fixed type=2 parameter.
            ElderlyWebJsApi.openUrl(getActivity(), CommonHelper.buildFourStrings(new StringBuilder(), AppUrls.priceIndexUrl, "?orderUuid=", uuid, "&type=2"));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
