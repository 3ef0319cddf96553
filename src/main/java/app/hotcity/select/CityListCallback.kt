/*
 * Receives the result of the hot-city list request that HotCityHeaderBinder starts, and writes it
 * into the presenter's SelectHotCityFragment. Every callback runs the GuardState check, and only
 * onSuccess does more: it stores the list, clears isInitialized, then either fills and shows the
 * grid or hides its container. It writes into searchContainer and searchHelper, which the header
 * bind creates.
 */
package app.hotcity.select

import android.view.View
import app.net.callback.NetCallback
import com.briletia.passenger.module.entity.GetHotCityEntity
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import guard.GuardState

class CityListCallback(val presenter: SelectHotCityPresenter) : NetCallback<List<GetHotCityEntity?>> {

    override fun onSuccess(tag: String, code: Int, data: List<GetHotCityEntity?>?, message: String) {
        // Report to the shared callback for a known mode, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // data is already declared as this type, so this only renames it; a null payload stays
        // null and is handled below.
        val list = data as List<GetHotCityEntity?>?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Any other code, or a detached view, leaves the fragment untouched, and nothing here
        // reports that outcome.
        if (code == 200 && presenter.view != null) {
            val selectHotCityFragment = presenter.view!!
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // Clearing the flag stops HotCityHeaderBinder from issuing the city-list request again
            // on its next bind.
            selectHotCityFragment.isInitialized = false
            // The list is stored even when empty, so a later header bind can replay it into a
            // fresh adapter; a null list becomes an empty one.
            selectHotCityFragment.commonCityData = (list ?: emptyList()).toMutableList()
            if (list != null && list.size > 0) {
                // Both !! fields are set during the header bind, and they throw if this success
                // arrives before that bind has run.
                selectHotCityFragment.searchContainer!!.visibility = View.VISIBLE
                val adapter: HotCityGridAdapter = selectHotCityFragment.searchHelper!!
                // Clear then addAll replaces the contents rather than appending, so repeated
                // successes don't duplicate cities.
                adapter.dataList.clear()
                adapter.dataList.addAll(list)
                adapter.notifyDataSetChanged()
                selectHotCityFragment.searchHelper!!.notifyDataSetChanged()
            } else { // list == null || list.size() <= 0
                selectHotCityFragment.searchContainer!!.visibility = View.GONE
            }
        }
    }

    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onStart(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
}
