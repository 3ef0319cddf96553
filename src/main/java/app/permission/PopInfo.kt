/*
 * Holds one pop-up's entry for the pop-up manager: its type, numeric priority, launch category and
 * view kind, the live dialog object matching that view kind, and the active and queued flags the
 * manager reads and rewrites. Each status getter calls checkProbe before returning its flag.
 */
package app.permission

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.briletia.passenger.base.permission.BaseDialogActivity
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import probe.Probe

class PopInfo {

    lateinit var type: T3PopType
    /**
     * The manager compares this when a request meets an active entry, and the larger value is
     * shown first.
     */
    var priority = 0
    lateinit var mainType: T3PopMianType
    lateinit var viewType: T3PopViewType

    /**
     * Only the holder matching viewType is filled in and used to show or close the pop.
     */
    var dialog: Dialog? = null
    var dialogFragment: DialogFragment? = null
    var dialogActivity: BaseDialogActivity? = null

    var fragmentManager: FragmentManager? = null
    var fragmentTag: String? = null

    var active = false
    var queued = false
    var strategy: T3PopStrategyType? = null

    var updateFinished = false

    /**
     * Read only for UPDATEAPP requests, where an unchanged non-empty pair suppresses a repeat.
     */
    var versionCode: String? = null
    var versionName: String? = null

    /**
     * Leaves type, mainType and viewType unset, so reading them before assignment throws.
     */
    constructor()
    constructor(type: T3PopType, priority: Int, mainType: T3PopMianType, viewType: T3PopViewType) {
        this.priority = priority
        this.type = type
        this.mainType = mainType
        this.viewType = viewType
    }

    fun isFinished(): Boolean {
        checkProbe()
        return this.updateFinished
    }

    fun isActive(): Boolean {
        checkProbe()
        return this.active
    }

    fun isQueued(): Boolean {
        checkProbe()
        return this.queued
    }
}

// 检查探针状态：模式为0-4时上报，否则清除监听
internal fun checkProbe() {
    if (Probe.listener != null) {
        when (Probe.mode) {
            "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
            else -> synchronized(Probe.lock) {
                Probe.listener = null
            }
        }
    }
}
