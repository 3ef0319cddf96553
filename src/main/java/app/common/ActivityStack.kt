/*
 * Tracks the app's live activities in a list and a separate counter, both fed by
 * LifecycleTracker's callbacks. Created activities are appended; destroyed ones are removed, and
 * exitRunnables run when the counter drops to 0 or -1. finishAll finishes and forgets every
 * activity and unregisters the network callback held by NetConnectService. getTopActivity prunes
 * finishing entries from the end of the list. None of this state has locking; lifecycle callbacks
 * arrive on the main thread.
 */
package app.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import app.log.logDefault as logDebug
import com.t3.common.utils.NetConnectService
import f.j.init.AppContext

object ActivityStack {
    /**
     * Run by onActivityDestroyed; being a set, a Runnable added twice runs once, in unspecified
     * order.
     */
    val exitRunnables = HashSet<Runnable>()
    val lifecycleTracker = LifecycleTracker()
    /**
     * Goes up on create, down on destroy, and to zero in finishAll; not derived from
     * activities.size.
     */
    var activityCount = 0
    /**
     * Cleared by the first onActivityStarted so its one-time setup never repeats.
     */
    var firstStart = true

    /**
     * 装载Activity栈
     */
    val activities = ArrayList<Activity>()

    /**
     * 结束所有Activity
     */
    fun finishAll() {
        for (activity in activities) {
            activity.finish()
        }
        // finish() only requests destruction, so the list is emptied here rather than waiting for
        // the destroy callbacks, which then find nothing to remove.
        activities.clear()
        activityCount = 0
        NetConnectService.registered = false
        // Unregisters only a non-null callback, then nulls it so a second finishAll skips the
        // unregister.
        NetConnectService.networkCallback?.let {
            val connectivityManager = AppContext.getContextGlobal().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(it)
            NetConnectService.networkCallback = null
        }
    }

    /**
     * 根据类名结束所有Activity
     */
    fun finishActivitiesOf(cls: Class<*>) {
        // The explicit iterator allows removal inside the loop; the class must match exactly, so
        // subclasses are left alone.
        val each = activities.iterator()
        while (each.hasNext()) {
            val activity = each.next()
            if (cls == activity.javaClass) {
                each.remove()
                activity.finish()
            }
        }
    }

    /**
     * 获取栈头的Activity
     */
    fun getTopActivity(): Activity? {
        if (activities.isEmpty()) return null
        // Walks down from the end, dropping finishing activities: [A, B finishing] removes B and
        // returns A; if all are finishing the list is emptied and null returned.
        var top = activities.size - 1
        if (top >= 0) while (true) {
            if (!activities[top].isFinishing) return activities[top]
            activities.removeAt(top--)
            if (top < 0) return null
        }
        return null
    }

    /**
     * 生命周期
     */
    class LifecycleTracker : Application.ActivityLifecycleCallbacks {
        val activityTimes = HashMap<Int, Long>()

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            // Sets sp scaling to density times AppContext.fontScale: density 2.0 and fontScale 1.0
            // give 1sp = 2px, the same as 1dp.
            activity.resources.displayMetrics.scaledDensity = activity.resources.displayMetrics.density * AppContext.fontScale
            activityCount++
            activities.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Removes only the first identical entry, then stops.
            val each = activities.iterator()
            while (each.hasNext()) {
                if (each.next() == activity) {
                    each.remove()
                    break
                }
            }
            // Count and list are kept apart; finishAll resets the count to 0, so later destroys
            // push it negative. The runnables run once: when the count reaches 0, or at the first
            // destroy after finishAll.
            activityCount--
            if (activityCount == 0 || activityCount == -1) {
                exitRunnables.forEach { it.run() }
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            // Emptied on every start; no code here puts entries in it.
            if (activityTimes.isNotEmpty()) {
                activityTimes.clear()
            }
            if (firstStart) {
                firstStart = false
                logDebug("zdd", "当前App环境:${AppPreferences.appEnvironment}")
                try {
                    // Creates the class by name; any Exception, including a missing class, is
                    // swallowed so startup goes on.
                    Class.forName("com.android.oaid.OaIdGenerator").newInstance()
                } catch (e: Exception) {
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityResumed(activity: Activity) {
            DeviceInfo.setPrivacyGranted(false)
        }
    }
}
