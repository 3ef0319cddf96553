/*
 * Counts taps in the host fragment's shared loginState and opens the developer environment route
 * once the count passes six.
 */
package login.ui

import app.client.modules.login.ui.LoginFragment
import android.view.View
import app.util.CommonHelper
import com.android.track.sdk.annotation.TrackDataIgnore
import com.t3.common.annotation.FastDoubleClickIgnore

class DevEnvClickListener(
    private val host: LoginFragment
) : View.OnClickListener {

    // Hidden entry: after enough repeated taps the developer environment page opens.
    @TrackDataIgnore
    @FastDoubleClickIgnore
    override fun onClick(v: View) {
        // Counting from 0, the eighth tap sees 7, resets and navigates. The count then ends at 1,
        // so each later opening takes seven more taps.
        if (host.loginState > 6) {
            host.loginState = 0
            CommonHelper.navigateTo("/env/develop")
        }
        host.loginState++
    }
}
