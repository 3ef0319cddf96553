/*
 * Listener that receives a title with an enabled flag and reports whether it is enabled.
 */
package app.pay.dialog;

public interface PayDialogListener {
    void onTextToggled(String title, boolean enabled);

    boolean isEnabled();
}
