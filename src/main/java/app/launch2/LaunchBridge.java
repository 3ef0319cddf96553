/*
 * Implements UserAgreementDialog.Listener and keeps a final reference to the LaunchActivity given
 * at construction.
 */
package app.launch2;

import com.briletia.passenger.shell.activity.LaunchActivity;

import app.home.dialog.UserAgreementDialog;

public final class LaunchBridge implements UserAgreementDialog.Listener {

    public final LaunchActivity activity;

    public LaunchBridge(LaunchActivity activity) {
        this.activity = activity;
    }
}
