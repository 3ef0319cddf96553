/*
 * On dismissal, closes the given dialog with animation if there is one. It then always completes
 * the fragment's pending call with code 10001 and the localized cancel message.
 */
package app.webview;

import com.t3.passenger.webview.R;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

import f.j.init.AppContext;

@SuppressWarnings("Convert2Lambda")
public final class DialogCancelListener implements ExSweetAlertDialog.DismissListener {

    public final WebViewFragment owner;

    public DialogCancelListener(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        if (dialog != null) {
            dialog.dismissWithAnimation();
        }
        owner.completeWithCode(10001, AppContext.get().getString(R.string.grant_auth_cancel));
    }
}
