/*
 * Opens T3LoginActivity from the given context after first settling any request waiting in
 * PendingRequestHolder. A positive requestCode starts the screen for a result, which needs an
 * Activity. Zero or a negative code starts it as a plain launch instead.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.log.logDefault
import guard.PendingRequestHolder
import com.briletia.passenger.login.activity.T3LoginActivity

class LoginActivityLauncher(requestCode: Int, context: Context) : Runnable {

    val requestCode: Int
    val context: Context

    init {
        this.requestCode = requestCode
        this.context = context
    }

    override fun run() {
        // When a request is pending, statuses "0" to "4" dispatch it with arrayOf(1). Any other
        // status drops it by nulling the field while holding the holder's lock.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (requestCode > 0) {
            if (context is Activity) {
                ActivityCompat.startActivityForResult(
                    context,
                    Intent(
                        context,
                        T3LoginActivity::class.java
                    ),
                    requestCode,
                    null
                )
            } else {
                // A non-Activity context cannot receive a result, so the call is only logged and
                // no screen opens.
                logDefault("dev", "startActivityForResult not support context")
            }
        } else {
            val intent = Intent(
                context,
                T3LoginActivity::class.java
            )
            if (context !is Activity) {
                // A non-Activity context needs NEW_TASK to start an activity at all. CLEAR_TOP
                // closes whatever sits above an existing login screen in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
