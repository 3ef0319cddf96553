/*
 * Dismiss listener that closes its dialog with an animation and then dials the stored text as a
 * phone number through PhoneUtil.
 */
package app.chat.popup.action;

import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.util2.PhoneUtil;

import java.util.Objects;

public final class DialogTextListener implements ExSweetAlertDialog.DismissListener {
    public final T3ChatActivity activity;
    public final String text;

    public DialogTextListener(T3ChatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        // Throws NullPointerException before the dialog closes if no activity was supplied.
        Objects.requireNonNull(activity);
        dialog.dismissWithAnimation();
        PhoneUtil.dialPhone(text);
    }
}
