/*
 * Exposes the entrance module as a routed service at /entrance/service. init stores the Context,
 * and openEntrance later uses it to start MoreCarActivity with the ORDERED type and the
 * HomeManager tag. init must first be called with a non-null Context, or openEntrance throws at
 * context!!.
 */
package entrance

import android.content.Context
import app.home.HomeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.module.entrance.morecar.MoreCarActivity
import com.briletia.passenger.module.entrance.morecar.MoreCarType
import com.briletia.passenger.service.router.IEntranceArouterService
import guard.GuardState

@Route(path = "/entrance/service")
class EntranceService : IEntranceArouterService {


	/**
	 * Held only to launch the activity; it stays null until init is called.
	 */
	var context: Context? = null
	override fun init(context: Context?) {
		// Report to the guard callback for a known mode, otherwise release it
		if (GuardState.callback != null) {
			when (GuardState.mode) {
				"0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
				else -> synchronized(GuardState.lock) { GuardState.callback = null }
			}
		}
		this.context = context
	}

	override fun openEntrance() {
		if (GuardState.callback != null) {
			when (GuardState.mode) {
				"0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
				else -> synchronized(GuardState.lock) { GuardState.callback = null }
			}
		}
		MoreCarActivity.startIntentFromOutSide(context!!,MoreCarType.ORDERED, HomeManager.getInstance().tag)
	}
}
