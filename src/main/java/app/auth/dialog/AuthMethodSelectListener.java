/*
 * Holds the dialog so the adapter's row click handler can read its method list, flag and listener.
 */
package app.auth.dialog;

import app.auth.support.AuthMethodAdapter;

public class AuthMethodSelectListener implements AuthMethodAdapter.MethodListener{

    public final AuthMethodDialog dialog;

    public AuthMethodSelectListener(AuthMethodDialog dialog){
        this.dialog = dialog;
    }

}
