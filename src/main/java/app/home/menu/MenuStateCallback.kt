/*
 * Result callback that binds the user's info when the boolean result is true and otherwise shows
 * the logged-out state.
 */
package app.home.menu

import com.briletia.passenger.home.menu.MenuPresenter
import app.callback.ResultCallback
import guard.PendingRequestHolder

class MenuStateCallback constructor(val presenter: MenuPresenter) : ResultCallback<Any> {
    override fun call(result: Any) {

        // A non-Boolean result throws here; a false result with no view does nothing.
        result as Boolean

        PendingRequestHolder.unBlockAndReturn()
        if (result) {
            presenter.bindUserInfo(presenter.userCenterService.getUserInfo())
        } else if (presenter.view != null) {
            presenter.view!!.showUnLoginState()
        }
    }
}
