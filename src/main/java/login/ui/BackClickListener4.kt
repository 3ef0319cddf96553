/*
 * Sends a tap to the back navigation of the host fragment's activity; throws if the fragment has
 * no activity.
 */
package login.ui

import app.client.modules.login.ui.LoginFragment
import android.view.View

class BackClickListener4(
    private val host: LoginFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        host.activity!!.onBackPressed()
    }
}
