/*
 * Callback that ignores the value it receives and sets the presenter's bottom bar visibility to
 * the result of isElderlyUser.
 */
package elderly.fastcall;

import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;

import app.callback.ResultCallback;

public final class LocationPermissionAction implements ResultCallback {
    public final ElderlyHomePresenterV2 presenter;

    public LocationPermissionAction(ElderlyHomePresenterV2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object it) {
        presenter.setBottomBarVisible(presenter.isElderlyUser());
    }
}
