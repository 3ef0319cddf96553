/*
 * Takes the network response of route prompts for one business key and turns it into trip points
 * held by TripPointManager. On a 200 result, every non-null prompt is expanded into
 * TripPointEntity objects, which then replace the points for that key. Any other result code is
 * passed on to onError. Every callback runs the guard check first.
 */
package app.business.state

import app.net.callback.NetCallback
import app.trippoint.TripPointManager
import com.briletia.passenger.business.reminds.entity.BusinessRoutePromptEntity
import com.briletia.passenger.business.reminds.entity.TripPointEntity
import guard.GuardState

class TripPointCallback(appStateManager: AppStateManager?, businessKey: String?) : NetCallback<List<BusinessRoutePromptEntity?>> {
    /**
     * This key is passed to each conversion and to replacePoints, so one callback instance only
     * ever updates the points for this key.
     */
    @JvmField
    val businessKey: String?

    override fun onStart(tag: String) {
        checkGuardState()
    }

    override fun onComplete(tag: String) {
        checkGuardState()
    }

    override fun onSuccess(tag: String, resultCode: Int, data: List<BusinessRoutePromptEntity?>?, errMsg: String) {
        checkGuardState()
        val promptEntities = data as List<BusinessRoutePromptEntity?>?
        checkGuardState()
        if (resultCode == 200) {
            // This stays null when data is null, so replacePoints then gets null instead of an
            // empty list. If two non-null prompts convert to 3 and 2 points, the list holds 5.
            var tripPoints: ArrayList<TripPointEntity>? = null
            if (promptEntities != null) {
                // 转换为TripPointEntity
                tripPoints = ArrayList()
                for (entity in promptEntities) {
                    if (entity != null) {
                        // The conversion must return non-null, because the !! throws otherwise and
                        // then no points are replaced.
                        tripPoints.addAll(entity.convertToTripPointEntity(businessKey, entity)!!)
                    }
                }
            }
            TripPointManager.instance.replacePoints(businessKey, tripPoints)
        } else {
            // Any code other than 200, for example 404, ends here with errMsg and leaves the
            // current points as they were.
            onError(tag, resultCode, errMsg)
        }
    }

    override fun onError(tag: String, resultCode: Int, errMsg: String) {
        checkGuardState()
    }

    // Passes 1 to the guard handler for modes "0".."4", otherwise clears the handler
    private fun checkGuardState() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }

    init {
        this.businessKey = businessKey
    }
}
