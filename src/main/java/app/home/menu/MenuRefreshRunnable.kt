/*
 * Runnable that asks its MenuFragment to refresh the menu when run.
 */
package app.home.menu

import guard.PendingRequestHolder

class MenuRefreshRunnable constructor(val presenter: MenuFragment) : Runnable {
    override fun run() {
        PendingRequestHolder.unBlockAndReturn()
        presenter.refreshMenu()
    }
}
