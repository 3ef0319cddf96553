/*
 * Keeps popups from competing screens from showing on top of each other. addPop files each PopInfo
 * into showRecords, which holds one bucket per strategy ordinal. Each bucket is a SparseArray
 * keyed by priority, so keyAt(0) is its most urgent entry. A pop is shown at once only when no
 * lower-numbered bucket from 1 upward holds anything. removeRecord and removePop drop an entry and
 * call showNext, which shows the head of the first non-empty bucket unless it is already active.
 * All queue state lives in the companion, so every PopQueue instance works on the same buckets.
 */
package app.popup

import android.app.Dialog
import android.util.SparseArray
import app.common.AppCommonUtils
import app.log.logDefault
import app.permission.ActionRunnable
import guard.GuardState
import app.permission.PopInfo
import com.briletia.passenger.base.permission.T3PopViewType
import java.util.TreeMap

/**
 * 弹层队列，按策略和优先级队列组织，避免多场景下的弹层冲突
 */
class PopQueue {
    @JvmField
    val tag = PopQueue::class.java.simpleName

    companion object {
        // 存储等待展示的Pop
        @JvmField
        val pendingPops = SparseArray<PopInfo>()

        // 存储弹层展示用的回调
        @JvmField
        val callbacks = SparseArray<ActionRunnable>()

        /**
         * 按策略序号分组、按优先级存储的Pop，依此顺序决定是否展示当前的Pop！
         * 同一种策略下的弹层列表按优先级顺序排列（优先级数字小表示优先级高，故此逻辑上是排在前边）
         */
        @JvmField
        val showRecords = TreeMap<Int, SparseArray<PopInfo>>()

        /**
         * Buckets 0 to 5 exist from the start. removeRecord, removePop, showNext and the topmost
         * scan in addPop look buckets up with !!, so a strategy outside 0..5 throws a
         * NullPointerException there, while addPop hands a missing bucket to isEmptyObject.
         */
        init {
            showRecords[0] = SparseArray()
            showRecords[1] = SparseArray()
            showRecords[2] = SparseArray()
            showRecords[3] = SparseArray()
            showRecords[4] = SparseArray()
            showRecords[5] = SparseArray()
        }

        @JvmStatic
        fun getInstance(): PopQueue {
            // 状态有效时通知回调，否则清空回调
            if (GuardState.callback != null) {
                // Only the mode strings "0" to "4" dispatch. Any other value, null included,
                // clears the callback under GuardState.lock, and every later copy of this check
                // skips until the callback is set again.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return InstanceHolder.instance
        }

        object InstanceHolder {
            @JvmField
            val instance = PopQueue()
        }
    }

    /**
     * 新增或更新PopList，按策略Key和popStack中的优先级顺序决定某一类Pop是否展示
     *
     * @param popInfo
     * @param runnable
     * @return willShow 经过策略运算是否展示
     */
    fun addPop(popInfo: PopInfo, runnable: ActionRunnable?): Boolean {
        // 状态有效时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // 状态有效时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        var willShow: Boolean
        val strategy = popInfo.strategy
        if (strategy == null) {
            willShow = false
        } else {
            val stack: SparseArray<PopInfo>? = showRecords[strategy.ordinal] // 此处是按key依次位于层级关系的同策略弹层（key优先级决定priority优先级）
            if (AppCommonUtils.isEmptyObject(stack)) {
                willShow = true
            } else {
                val priority = popInfo.priority
                // SparseArray keeps its keys sorted ascending, so keyAt(0) is the lowest priority
                // number, the most urgent queued pop of this strategy.
                val first: PopInfo? = stack!!.get(stack.keyAt(0))
                // Example: the bucket holds priorities 2 and 5. A new pop with priority 3 loses to
                // 2 and waits, while one with priority 1 may show unless the pop at 2 is already
                // active.
                willShow = if (first != null && first.priority < priority || first != null && first.isActive()) {
                    // popStack中排在首位的优先级更高，故目前不能展示(如果首个PoP已经正在展示，则也不能展示)
                    false
                } else {
                    true
                }
                // 不论是否展示均需要将新弹层存入popStack，按key、优先级区分
                stack.put(priority, popInfo)
            }
        }
        logDefault(tag, " addPopModelToShowRecordList willShow = $willShow priority = ${popInfo.priority}")

        // 如果当前的Pop依策略可以现在展示时
        if (willShow) {
            // 状态有效时通知回调，否则清空回调
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            // 判断是否是最高优先级的Pop展示，
            var topMost = true
            // The scan starts at 1, so bucket 0 never blocks a pop, and strategies with ordinal 0
            // or 1 are always topmost. Example: ordinal 3 checks buckets 1 and 2, and any pop in
            // either, active or not, makes this one wait.
            var i = 1
            val index = popInfo.strategy!!.ordinal
            while (i < index) {
                if (showRecords[i]!!.size() != 0) {
                    topMost = false
                    break
                }
                i++
            }

            // 如果是最高优先级，则直接展示，否则等待其他高优先级的Pop结束时（走removeRecord()方法）统一处理（展示之）
            if (topMost) {
                // When not topmost, addPop still returns true. The pop shows only once showNext
                // reaches it, and then with the runnable that callbacks holds for its priority,
                // not the one passed here.
                showPop(popInfo, runnable)
            }
        }
        return willShow
    }

    /** Same as [addPop]; the name most callers use. */
    fun enqueue(popInfo: PopInfo, runnable: ActionRunnable?): Boolean = addPop(popInfo, runnable)

    /**
     * Scans buckets 1 to 5 and shows the head of the first non-empty one. It stops at that bucket
     * even when its head is already active, so an active pop holds back every later bucket, and
     * bucket 0 is never scanned.
     */
    fun showNext() {
        // 状态有效时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val length = showRecords.size
        for (i in 1 until length) {
            val temp = showRecords[i]!!
            if (temp.size() == 0) {
                continue
            }
            val popInfo = temp[temp.keyAt(0)]
            if (!popInfo.isActive()) {
                // Callbacks are looked up by priority here, the same key showPop removes them by.
                showPop(popInfo, callbacks.get(popInfo.priority))
            }
            break
        }
    }

    /**
     * 移除记录
     *
     * @param strategy
     * @param priority
     */
    fun removeRecord(strategy: Int, priority: Int) {
        // 状态有效时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Removing a priority that is not present is a no-op, and showNext runs either way.
        showRecords[strategy]!!.remove(priority)
        showNext()
    }

    /**
     * 移除Pop记录并展示下一个
     *
     * @param popInfo
     */
    fun removePop(popInfo: PopInfo?) {
        // 状态有效时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Removal is skipped in three cases: pendingPops counts as empty, popInfo is null, or it
        // has no strategy. Then only the log line below runs and showNext is not called.
        if (!AppCommonUtils.isEmptyObject(pendingPops) && popInfo != null) {
            val strategy = popInfo.strategy
            if (strategy != null) {
                val priority = popInfo.priority
                // The entry is matched by priority alone, so whichever pop currently holds that
                // priority in this strategy is removed.
                showRecords[strategy.ordinal]!!.remove(priority)

                // 既是移除弹层，还需要展示下一层级的弹层
                showNext()
                return
            }
        }
        logDefault(tag, "removePop something wrong, please check!")
    }

    /**
     * @param popInfo   待展示的PopInfo
     * @param runnable  待执行的Method
     */
    fun showPop(popInfo: PopInfo, runnable: ActionRunnable?) {
        // 状态有效时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // 对已展示的弹层，则自动取下一层Pop再尝试展示之
        if (popInfo.isActive()) {
            showNext()
            return
        }

        var intercept = false
        // 无论展示视图是任意类型，均需标记为展示状态
        popInfo.active = true
        // 特别是区分弹层的展示关键：未设置runnable时，根据类型即：DIALOG，DIALOGFRAGMENT分别区分，默认区分DIALOGACTIVITY的展示与否，其余类型暂未实现
        if (runnable != null) {
            // A runnable takes over display entirely, so the view-type fields are ignored and the
            // pop counts as shown once execute returns.
            runnable.execute()
            intercept = true
        } else {
            // 顺序展示Dailog、DialogFragment、DialogActivity等类型的弹层，首次展示时intercept = true即可
            if (popInfo.viewType === T3PopViewType.DIALOG) {
                val dialog: Dialog? = popInfo.dialog
                if (dialog?.ownerActivity != null) {
                    dialog.show()
                    intercept = true
                }
            }
            if (popInfo.viewType === T3PopViewType.DIALOGFRAGMENT) {
                val dialogFragment = popInfo.dialogFragment
                if (dialogFragment != null && !dialogFragment.isAdded) {
                    // fragmentManager must be non-null or !! throws. A fragment that is already
                    // added is skipped rather than shown twice.
                    dialogFragment.show(popInfo.fragmentManager!!, popInfo.fragmentTag)
                    intercept = true
                }
            }
            if (popInfo.viewType === T3PopViewType.DIALOGACTIVITY) {
                popInfo.dialogActivity?.let {
                    it.showActivityDialog()
                    intercept = true
                }
            }
        }
        // 正式展示时，清理回调引用
        callbacks.remove(popInfo.priority)
        if (!intercept) {
            showNext()
        }
    }
}
