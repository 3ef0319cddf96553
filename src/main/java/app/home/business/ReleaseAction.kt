/*
 * A stateless action whose only work is the guard check.
 */
package app.home.business

import io.reactivex.functions.Action

object ReleaseAction : Action {
  override fun run() {
    checkGuard()
  }
}
