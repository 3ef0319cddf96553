/*
 * Runnable that applies the dialog's animation style to the dialog's window when run; if the
 * dialog has no window yet, no style is applied and nothing retries.
 */
package app.base.dialog;

import android.view.Window;

public final class WindowAnimationRunner implements Runnable {

    public final BaseDialogFragment dialog;

    @Override
    public final void run() {
        BaseDialogFragment dialog = this.dialog;
        int none = BaseDialogFragment.NONE;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(dialog.getAnimStyle());
        }
    }

    public WindowAnimationRunner(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

}
