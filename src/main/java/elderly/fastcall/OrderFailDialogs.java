/*
 * Maps an order-creation error code to a response for the user. The response is a two-button
 * confirm dialog whose confirm action opens another flow, a one-button acknowledgement dialog, or
 * a long text message with the server text. handleCreateOrderFail picks the response,
 * showConfirmDialog and showAlertDialog build the dialogs, and getString2 reads the labels. The
 * first matching branch wins, and none falls through to another.
 */
package elderly.fastcall;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

import f.j.init.AppContext;
import app.common.dialog.ConfirmDialog;
import app.log.CommonUtilsKt;
import app.ui.dialog.ContentTwoButtonDialog;
import app.util2.Action1;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

public class OrderFailDialogs {
    public static final String logTag = "m0";

    public static void handleCreateOrderFail(Fragment fragment, int errorCode, String msg, Action1<Integer> callback) {
        // Returns early with only a log line when the fragment is null or detached, or its
        // activity is gone or finishing, because the dialogs need a live context.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing() ||
                !fragment.isAdded()) {
            CommonUtilsKt.logDefault(logTag, "handleCreateOrderFail --> fragment 不可用");
            return;
        }

        // 8001, 8003 and 8004 share one dialog whose confirm button, labelled
        // go_to_check_onging_order, runs OpenScheduleListListener.
        if (errorCode == 8001 ||
                errorCode == 8003 ||
                errorCode == 8004) {
            showConfirmDialog(fragment.getContext(), msg, getString2(com.briletia.elderly.R.string.go_to_check_onging_order), OpenScheduleListListener.instance);
            return;
        }

        // 8500 goes through OpenRealNameListener, while 8016 and 8017 use the same safe_real_name
        // button text with OpenCertificationListener.
        if (errorCode == 8500) {
            showConfirmDialog(fragment.getContext(), msg, getString2(com.briletia.elderly.R.string.safe_real_name), new OpenRealNameListener(fragment));
            return;
        }

        if (errorCode == 8016 || errorCode == 8017) {
            showConfirmDialog(fragment.getContext(), msg, getString2(com.briletia.elderly.R.string.safe_real_name), new OpenCertificationListener(fragment));
            return;
        }

        // 8501, 8505 and, further down, 5101 show only the server message with a single
        // acknowledge button.
        if (errorCode == 8501) {
            showAlertDialog(fragment.getContext(), msg);
            return;
        }

        if (errorCode == 8505) {
            showAlertDialog(fragment.getContext(), msg);
            return;
        }

        // For 6005 the confirm button hands the caller's callback and the code 6005 to
        // CallbackWithCodeListener.
        if (errorCode == 6005) {
            showConfirmDialog(
                    fragment.getContext(),
                    msg,
                    getString2(com.briletia.elderly.R.string.elderly_now_call),
                    new CallbackWithCodeListener(callback, errorCode)
            );
        } else if (errorCode == 605) {
            showConfirmDialog(
                    fragment.getContext(),
                    getString2(com.briletia.elderly.R.string.current_device_has_needpay_order),
                    getString2(com.briletia.elderly.R.string.go_to_pay),
                    CrossAccountOrderListener.INSTANCE
            );
        } else if (errorCode == 5101) {
            showAlertDialog(fragment.getContext(), msg);
        } else {
            if (!TextUtils.isEmpty(msg))
                PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, msg);
        }
    }

    public static void showAlertDialog(Context context, String msg) {
        // No title is passed, and the confirm button labelled btn_know only dismisses the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, null, msg, getString2(com.briletia.elderly.R.string.btn_know));
        confirmDialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, ExSweetAlertDialog::dismiss);
        confirmDialog.show();
    }

    public static void showConfirmDialog(Context context, String msg, String right, ExSweetAlertDialog.DismissListener dismissListener) {
        ContentTwoButtonDialog dialog = new ContentTwoButtonDialog(context,
                msg,
                getString2(com.briletia.elderly.R.string.cancel),
                right);
        // Cancel only dismisses with animation; confirm goes through DismissThenConfirmListener
        // wrapping the given dismissListener.
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, ExSweetAlertDialog::dismissWithAnimation);
        dialog.setUseNewAnim(false).setConfirmClickListener(new DismissThenConfirmListener(dismissListener)).show();
    }

    public static String getString2(int resId) {
        // Resolves through the application context from AppContext, so no fragment is needed to
        // read a string.
        return AppContext.get().getString(resId);
    }
}
