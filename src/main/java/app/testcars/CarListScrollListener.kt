/*
 * Pages the test-car list. On each scroll event it checks whether the list can still scroll down.
 * When it cannot and the dialog's loadingMore flag is set, it advances the dialog's page counter
 * and asks the dialog's presenter for that page with size 20. Between steps it runs the shared
 * GuardState check: while GuardState.callback is set, modes "0" to "4" call report(arrayOf(1)),
 * and any other mode clears the callback under GuardState.lock. The dialog owns the page and the
 * flag; this listener only reads the flag and increments the page.
 */
package app.testcars

import androidx.recyclerview.widget.RecyclerView
import guard.GuardState

open class CarListScrollListener(@JvmField val dialog: TestCarDialog) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onScrolled(recyclerView, dx, dy)
        // canScrollVertically(1) is false once the bottom of the list is reached, and it is also
        // false for an empty list or one too short to scroll.
        if (!TestCarDialog.getCarList(dialog).canScrollVertically(1)) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.report(arrayOf(1))
                    }

                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            if (dialog.loadingMore) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback?.report(arrayOf(1))
                        }

                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // The page is incremented before the request is sent. Since initView loads page 1,
                // the first request sent from here is for page 2.
                dialog.page++
                val presenter = dialog.presenter
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            GuardState.callback?.report(arrayOf(1))
                        }

                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                presenter.loadAppointCars(dialog.page, 20, 1)
            }
        }
        TestCarDialog.getCarList(dialog).canScrollVertically(-1)
    }
}
