/*
 * Dialog dismiss listener that forwards a fixed request code to an Action1 callback when the
 * ExSweetAlertDialog reports dismissal.
 */
package elderly.fastcall;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.util2.Action1;

public final class CallbackWithCodeListener implements ExSweetAlertDialog.DismissListener {
    public final Action1 callback;
    public final int requestCode;

    /**
     *
     * @param callback 回调
     * @param requestCode 请求码
     */
    public CallbackWithCodeListener(
            Action1 callback,
            int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        Action1 callback = this.callback;
        int requestCode = this.requestCode;
        // A null callback makes dismissal a no-op, and the dialog itself is not dismissed here.
        if (callback != null) {
            callback.call(requestCode);
        }
    }
}
