/*
 * View binding for the dissent payment layout: it either inflates that layout or wraps an existing
 * view tree, looks up each required child by id, and exposes the root and its child views as final
 * fields. inflate hands its new tree to bind. bind checks each id in turn and calls the
 * constructor only when all of them are found. A missing view ends in an exception that names its
 * id. Because the fields are final, a binding stays tied to the tree it was built from.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.briletia.passenger.pay.R;
import com.briletia.passenger.pay.views.PayLoadingButton;

/**
 * Implements ViewBinding so callers can reach the root through getRoot without knowing the
 * concrete layout.
 */
public final class DissentPaymentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PayLoadingButton btnHasDissent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDestAddress;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvNoDissent;

  @NonNull
  public final TextView tvOriginAddress;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvPlanDuration;

  @NonNull
  public final TextView tvPlanFare;

  @NonNull
  public final TextView tvPlanTrip;

  @NonNull
  public final TextView tvRealFare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTripDistance;

  @NonNull
  public final TextView tvTripDuration;

  /**
   * Takes every view bind looked up but keeps only the root and 17 child views as fields. The
   * three LinearLayouts, the NestedScrollView and the inner RelativeLayout are checked for
   * presence and then not kept.
   */
  public DissentPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull PayLoadingButton btnHasDissent, @NonNull ImageView ivHead,
      @NonNull LinearLayout llBottomPay, @NonNull LinearLayout llCashierPayBottomContent,
      @NonNull LinearLayout llContent, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout rlCashierPayDetailInfo, @NonNull TextView tvCarNum,
      @NonNull TextView tvCarType, @NonNull TextView tvCreateTime, @NonNull TextView tvDestAddress,
      @NonNull TextView tvDriverName, @NonNull TextView tvNoDissent,
      @NonNull TextView tvOriginAddress, @NonNull TextView tvPayMoney,
      @NonNull TextView tvPlanDuration, @NonNull TextView tvPlanFare,
      @NonNull TextView tvPlanTrip, @NonNull TextView tvRealFare, @NonNull TextView tvTitle,
      @NonNull TextView tvTripDistance, @NonNull TextView tvTripDuration) {
    this.rootView = rootView;
    this.btnHasDissent = btnHasDissent;
    this.ivHead = ivHead;
    this.tvCarNum = tvCarNum;
    this.tvCarType = tvCarType;
    this.tvCreateTime = tvCreateTime;
    this.tvDestAddress = tvDestAddress;
    this.tvDriverName = tvDriverName;
    this.tvNoDissent = tvNoDissent;
    this.tvOriginAddress = tvOriginAddress;
    this.tvPayMoney = tvPayMoney;
    this.tvPlanDuration = tvPlanDuration;
    this.tvPlanFare = tvPlanFare;
    this.tvPlanTrip = tvPlanTrip;
    this.tvRealFare = tvRealFare;
    this.tvTitle = tvTitle;
    this.tvTripDistance = tvTripDistance;
    this.tvTripDuration = tvTripDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same RelativeLayout the binding was built around, not a new view.
    return rootView;
  }

  /**
   * Inflates the layout with no parent and attachToRoot false, so the root comes back detached and
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DissentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dissent_fragment_payment, null, false));
  }

  /**
   * Looks up twenty-two children of rootView in a fixed order and builds the binding only if all
   * of them exist. Otherwise it throws, so it never returns null.
   */
  @NonNull
  public static DissentPaymentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Each step stores the id before searching for it, so after a break, id names exactly the
      // view that was absent.
      id = R.id.btn_has_dissent;
      PayLoadingButton btnHasDissent = rootView.findViewById(id);
      if (btnHasDissent == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_bottom_pay;
      LinearLayout llBottomPay = rootView.findViewById(id);
      if (llBottomPay == null) {
        break missingId;
      }

      id = R.id.ll_cashier_pay_bottom_content;
      LinearLayout llCashierPayBottomContent = rootView.findViewById(id);
      if (llCashierPayBottomContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_cashier_pay_detail_info;
      RelativeLayout rlCashierPayDetailInfo = rootView.findViewById(id);
      if (rlCashierPayDetailInfo == null) {
        break missingId;
      }

      id = R.id.tv_car_num;
      TextView tvCarNum = rootView.findViewById(id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = rootView.findViewById(id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_dest_address;
      TextView tvDestAddress = rootView.findViewById(id);
      if (tvDestAddress == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_no_dissent;
      TextView tvNoDissent = rootView.findViewById(id);
      if (tvNoDissent == null) {
        break missingId;
      }

      id = R.id.tv_origin_address;
      TextView tvOriginAddress = rootView.findViewById(id);
      if (tvOriginAddress == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_planDuration;
      TextView tvPlanDuration = rootView.findViewById(id);
      if (tvPlanDuration == null) {
        break missingId;
      }

      id = R.id.tv_planFare;
      TextView tvPlanFare = rootView.findViewById(id);
      if (tvPlanFare == null) {
        break missingId;
      }

      id = R.id.tv_planTrip;
      TextView tvPlanTrip = rootView.findViewById(id);
      if (tvPlanTrip == null) {
        break missingId;
      }

      id = R.id.tv_realFare;
      TextView tvRealFare = rootView.findViewById(id);
      if (tvRealFare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tripDistance;
      TextView tvTripDistance = rootView.findViewById(id);
      if (tvTripDistance == null) {
        break missingId;
      }

      id = R.id.tv_tripDuration;
      TextView tvTripDuration = rootView.findViewById(id);
      if (tvTripDuration == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type fails with a ClassCastException
      // even when every child is present.
      return new DissentPaymentBinding((RelativeLayout) rootView, btnHasDissent, ivHead, llBottomPay,
          llCashierPayBottomContent, llContent, nestedScrollView, rlCashierPayDetailInfo,
          tvCarNum, tvCarType, tvCreateTime, tvDestAddress, tvDriverName, tvNoDissent,
          tvOriginAddress, tvPayMoney, tvPlanDuration, tvPlanFare, tvPlanTrip, tvRealFare,
          tvTitle, tvTripDistance, tvTripDuration);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // tv_title were missing, the message would end in the name of that id, ending with
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, which keeps the @NonNull return of bind true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
