/*
 * Reacts to the outcome of a Glide load of a splash Bitmap. A failed load moves the launch
 * activity straight on with skipToMainActivity(0L). A successful load starts the activity's
 * countdown from the ad entry's show time, unless the activity has already navigated. Each outcome
 * first checks the shared GuardState: in modes "0" to "4" it dispatches the callback, and in any
 * other mode it clears the callback under GuardState.lock.
 */
package app.launch2

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.briletia.passenger.shell.activity.LaunchActivity
import com.briletia.passenger.shell.activity.OpenAdEntity
import guard.GuardState

class SplashBitmapListener(
    val activity: LaunchActivity,
    val entry: OpenAdEntity
) : RequestListener<Any?> {

    /**
     * All three branches end in skipToMainActivity(0L), so a failed image never stalls the launch;
     * returning false lets Glide still report the failure to the target.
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
        // Throws ClassCastException if the resource is non-null but not a Bitmap.
        val bitmap = (resource as Bitmap?)
        // This is a second guard check: in modes "0" to "4" the callback is dispatched again,
        // while any other mode already nulled it above, so this block finds null unless the
        // callback was set again in the meantime.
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
        // The countdown starts only while the activity has not navigated, and its third argument
        // is the inverse of entry.logoFlag.
        if (!LaunchActivity.isNavigated(activity)) {
            LaunchActivity.startCountdown(
                activity,
                entry.showTime,
                !entry.logoFlag
            )
        }
        return false
    }
}
