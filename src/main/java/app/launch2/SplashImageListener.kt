/*
 * Handles the outcome of a Glide load of an animated splash image delivered as a GifDrawable. A
 * failed load moves the launch activity on with skipToMainActivity(0L). A successful load starts
 * the activity's countdown from the ad entry's show time, if the activity has not already
 * navigated. Each step first consults GuardState: in modes "0" to "4" it dispatches the callback,
 * and in any other mode it clears the callback under GuardState.lock.
 */
package app.launch2

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.briletia.passenger.shell.activity.LaunchActivity
import com.briletia.passenger.shell.activity.OpenAdEntity
import guard.GuardState

class SplashImageListener(
    val activity: LaunchActivity,
    val entry: OpenAdEntity
) : RequestListener<Any?> {

    /**
     * A failed load never blocks the launch: each branch calls skipToMainActivity(0L), and
     * returning false leaves Glide free to hand the error to the target as well.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any?>,
        isFirstResource: Boolean
    ): Boolean {
        // Modes "0".."4" notify the guard callback; any other mode drops it.
        when (val callback = GuardState.callback) {
            null -> activity.skipToMainActivity(0L)
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> {
                        callback.dispatch(arrayOf(1))
                        activity.skipToMainActivity(0L)
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        activity.skipToMainActivity(0L)
                    }
                }
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: Target<Any?>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when (val callback = GuardState.callback) {
            null -> Unit
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // A non-null resource of any type other than GifDrawable throws ClassCastException here.
        val drawable = (resource as GifDrawable?)
        // This repeats the guard check. A mode outside "0" to "4" already had its callback cleared
        // above, so this block normally finds null, while modes "0" to "4" dispatch a second time
        // for the same load.
        when (val callback = GuardState.callback) {
            null -> Unit
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        LaunchActivity.isNavigated(activity)
        if (!LaunchActivity.isNavigated(activity)) {
            // The countdown length comes from entry.showTime, and the flag passed is
            // !entry.logoFlag; returning false below lets Glide still put the drawable into its
            // target.
            LaunchActivity.startCountdown(
                activity,
                entry.showTime,
                !entry.logoFlag
            )
        }
        return false
    }
}
