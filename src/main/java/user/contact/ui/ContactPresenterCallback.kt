/*
 * Turns network results for T3ContactPresenter into view calls: a success with code 200 reports
 * addContactSuccess and reloads the contacts, and every other outcome goes through onError.
 */
package user.contact.ui

import com.briletia.passenger.usercenter.setting.contact.T3ContactPresenter
import app.net.callback.NetCallback
import guard.GuardState

class ContactPresenterCallback(
  val presenter: T3ContactPresenter
) : NetCallback<Any> {
  override fun onError(
    tag: String,
    code: Int,
    message: String
  ) {
    // Guard hook: dispatch for modes "0".."4", otherwise drop the handler
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    // Codes 1033, 1024 and 1052 go to requestAddFail, and every other code goes to requestFail;
    // with no view attached nothing is shown.
    when (code) {
      1033, 1024, 1052 -> {
        if (presenter.view != null) {
          presenter.view!!.requestAddFail(message)
        }
      }
      else -> {
        if (presenter.view != null) {
          presenter.view!!.requestFail(message)
        }
      }
    }
  }

  override fun onSuccess(
    tag: String,
    code: Int,
    extra: Any?,
    message: String
  ) {
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    // Runs a second dispatch only if the first check left the handler set.
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    // A success whose code is not 200, such as 1024, is handed to onError, which calls
    // requestAddFail. Code 200 with no view attached also lands there and shows nothing.
    if (code == 200 && presenter.view != null) {
      presenter.view!!.addContactSuccess()
      // Reloads the contact list after the success is shown.
      presenter.requestContact()
    } else {
      onError(tag, code, message)
    }
  }

  /**
   * Only the guard check runs here; there is no other completion or start handling.
   */
  override fun onComplete(tag: String) {
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
  }

  override fun onStart(tag: String) {
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
  }
}
