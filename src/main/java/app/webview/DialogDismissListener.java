/*
 * When the dialog is dismissed, it animates the dialog closed, logs the user out through
 * ServiceRouter with a null argument, and finishes the activity hosting the web view fragment.
 */
package app.webview;

import app.callback2.ServiceRouter;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

public final class DialogDismissListener implements ExSweetAlertDialog.DismissListener {
    public final WebViewFragment presenter;

    public DialogDismissListener(WebViewFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog it) {
        it.dismissWithAnimation();
        ServiceRouter.logout(null);
        presenter.finishHostActivity();
    }
}
