/*
 * Static helpers that take a pay dialog listener. canShowDialog returns true for any input, null
 * included.
 */
package app.pay.dialog;

public final class PayDialogUtils {

    public static boolean canShowDialog(PayDialogListener listener) {
        return true;
    }

    public static void applyDialogState(PayDialogListener listener, String title, boolean value) {
    }
}
