/*
 * Listens for one-key login events while holding the login router, a string result callback, the
 * login manager and the fragment they act for. All four references are set once at construction
 * and exposed as public final fields.
 */
package app.login;

import androidx.fragment.app.Fragment;

import com.briletia.passenger.login.LoginRouterServiceImpl;

import app.callback.ResultCallback;
import login.callback.OneKeyLoginManager;

public class LoginRouterBinder implements OneKeyLoginManager.LoginEventListener {
    public final LoginRouterServiceImpl loginRouter;
    public final ResultCallback<String> navigator;
    public final OneKeyLoginManager presenter;
    public final Fragment fragment;

    public LoginRouterBinder(LoginRouterServiceImpl loginRouter, ResultCallback<String> navigator, OneKeyLoginManager presenter, Fragment fragment) {
        this.loginRouter = loginRouter;
        this.navigator = navigator;
        this.presenter = presenter;
        this.fragment = fragment;
    }

}
