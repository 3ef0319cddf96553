/*
 * View binding for the pay dissent dialog layout. inflate creates the detached tree, bind looks up
 * its ten required children by id, and the constructor keeps the root and seven of those views as
 * final fields. The first missing id stops the lookups and is reported by name in an exception, so
 * a returned binding always has every field set.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.briletia.passenger.pay.R;
import com.briletia.passenger.pay.views.PayLoadingButton;

public final class PayDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PayLoadingButton btnHasDissent;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView tvEvaluateFee;

  @NonNull
  public final TextView tvNoDissent;

  @NonNull
  public final TextView tvRealDuration;

  @NonNull
  public final TextView tvRealMount;

  @NonNull
  public final TextView tvRealTrip;

  /**
   * Of the ten children passed in, llCashierFeeDetail, rlTop and tvFeedetailRight are checked by
   * bind but not stored.
   */
  public PayDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull PayLoadingButton btnHasDissent, @NonNull ImageView closeDialog,
      @NonNull LinearLayout llCashierFeeDetail, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvEvaluateFee, @NonNull TextView tvFeedetailRight,
      @NonNull TextView tvNoDissent, @NonNull TextView tvRealDuration,
      @NonNull TextView tvRealMount, @NonNull TextView tvRealTrip) {
    this.rootView = rootView;
    this.btnHasDissent = btnHasDissent;
    this.closeDialog = closeDialog;
    this.tvEvaluateFee = tvEvaluateFee;
    this.tvNoDissent = tvNoDissent;
    this.tvRealDuration = tvRealDuration;
    this.tvRealMount = tvRealMount;
    this.tvRealTrip = tvRealTrip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and not attached, so the caller adds getRoot() to a
    // hierarchy itself.
    return bind(inflater.inflate(R.layout.pay_dissent_dialog, null, false));
  }

  @NonNull
  public static PayDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Storing id before each lookup lets the code after the block report which view was absent.
      id = R.id.btn_has_dissent;
      PayLoadingButton btnHasDissent = rootView.findViewById(id);
      if (btnHasDissent == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.ll_cashier_fee_detail;
      LinearLayout llCashierFeeDetail = rootView.findViewById(id);
      if (llCashierFeeDetail == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_fee;
      TextView tvEvaluateFee = rootView.findViewById(id);
      if (tvEvaluateFee == null) {
        break missingId;
      }

      id = R.id.tv_feedetail_right;
      TextView tvFeedetailRight = rootView.findViewById(id);
      if (tvFeedetailRight == null) {
        break missingId;
      }

      id = R.id.tv_no_dissent;
      TextView tvNoDissent = rootView.findViewById(id);
      if (tvNoDissent == null) {
        break missingId;
      }

      id = R.id.tv_real_duration;
      TextView tvRealDuration = rootView.findViewById(id);
      if (tvRealDuration == null) {
        break missingId;
      }

      id = R.id.tv_real_mount;
      TextView tvRealMount = rootView.findViewById(id);
      if (tvRealMount == null) {
        break missingId;
      }

      id = R.id.tv_real_trip;
      TextView tvRealTrip = rootView.findViewById(id);
      if (tvRealTrip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and any other root type fails this cast.
      return new PayDialogBinding((RelativeLayout) rootView, btnHasDissent, closeDialog,
          llCashierFeeDetail, rlTop, tvEvaluateFee, tvFeedetailRight, tvNoDissent,
          tvRealDuration, tvRealMount, tvRealTrip);
    }
    // Turns the missing numeric id into its resource name for the message. For example, a layout
    // without close_dialog yields a name ending in id/close_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
