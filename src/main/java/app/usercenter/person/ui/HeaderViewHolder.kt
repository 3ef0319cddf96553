/*
 * Wraps a HeaderView so that callers, including Java code through the @JvmStatic getHeaderView,
 * reach the view through one method that first runs the PendingRequestHolder guard block; each
 * holder also creates its own UserInfoManager.
 */
package app.usercenter.person.ui

import guard.PendingRequestHolder
import app.usercenter.userinfo.UserInfoManager
import com.briletia.passenger.usercenter.view.HeaderView

class HeaderViewHolder(var headerView: HeaderView) {

    var userInfoManager: UserInfoManager = UserInfoManager()

    companion object{
        @JvmStatic
        fun getHeaderView(holder: HeaderViewHolder): HeaderView {
            // mark the shared request guard for known modes, clear it otherwise
            if (PendingRequestHolder.guard != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                }
            }
          // The view is returned whatever the guard mode is, and the declared return type is
          // non-null.
          return  holder.headerView
        }
    }
}
