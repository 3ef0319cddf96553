/*
 * Decides which launch pop-up may appear, using a shared list seeded with eight entries whose
 * priorities run from 13 to 20. requestShow queues the caller's entry, weighs it against any
 * active entry, may close the others, runs the caller's action and marks the entry active.
 * showNext runs when a pop closes: it resets flags and redisplays the next queued entry from the
 * dialog object stored on it. dismissOthers closes other entries' views and re-queues business
 * ones, while addIfNeeded prunes inactive AD entries and appends a pop. The list and the
 * last-shown timestamp live in the companion object, so every instance shares them.
 */
package app.permission

import android.text.TextUtils
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.permission.T3PopViewType
import f.j.init.AppContext
import app.util2.PreferenceStore
import kotlin.math.abs

class PopManager {

    /**
     * Set by dismissOthers to the last business entry it closed. When a business pop ends,
     * showNext re-queues that entry, but if more than 600 ms have passed since the previous
     * throttle check it is cleared first.
     */
    var currentBusinessPop: PopInfo? = null

    /**
     * The requesting entry recorded when it outranked an active pop. showNext marks its entry
     * active again after a business pop ends, and nothing here resets it.
     */
    var deferredPop: PopInfo? = null
    private var store: PreferenceStore? = null

    /**
     * Created on first use from the application context and reused afterwards, with no locking
     * around the check.
     */
    fun getStore(): PreferenceStore {
        if (store == null) {
            store = PreferenceStore(AppContext.getContext())
        }
        return store!!
    }

    /**
     * Returns true when the previous call came within 600 ms, and every call moves lastShownTime
     * to now, throttled or not. Example: after a call at 10_000 ms, calls at 10_500 and 10_900 ms
     * see deltas of 500 and 400 and both return true, though the first and last calls are 900 ms
     * apart. abs also treats a backwards clock jump as a small gap.
     */
    fun isThrottled(): Boolean {
        checkProbe()
        val currentTime = System.currentTimeMillis()
        val delta = abs(currentTime - lastShownTime)

        val threshold = 600
        val throttled = delta <= threshold
        lastShownTime = currentTime

        return throttled
    }

    /**
     * Finds the entry whose type matches, copies onto it the view object for its own view kind
     * from pop, then sets its flags. UPDATEAPP_FORCE always overwrites the flags, while other
     * types change them only while the entry is inactive. Without a matching entry nothing
     * changes.
     */
    fun updatePopState(type: T3PopType, bActive: Boolean, pop: PopInfo, queued: Boolean) {
        checkProbe()
        if (popList == null) {
            return
        }
        for (i in popList!!.indices) {
            // 弹框初始化时保存控件弹框对象
            if (type == popList!![i].type) {
                if (popList!![i].viewType == T3PopViewType.DIALOG) {
                    popList!![i].dialog = pop.dialog
                }
                if (popList!![i].viewType == T3PopViewType.DIALOGFRAGMENT) {
                    popList!![i].dialogFragment = pop.dialogFragment
                    popList!![i].fragmentTag = pop.fragmentTag
                    popList!![i].fragmentManager = pop.fragmentManager
                }
                if (popList!![i].viewType == T3PopViewType.DIALOGACTIVITY) {
                    popList!![i].dialogActivity = pop.dialogActivity
                }

                if (type == T3PopType.UPDATEAPP_FORCE) {
                    popList!![i].active = bActive
                    popList!![i].queued = queued
                } else if (!popList!![i].isActive()) {
                    // 活动状态不能被覆盖，除非为强制升级
                    popList!![i].active = bActive
                    popList!![i].queued = queued
                } else {
                    // An active entry keeps its flags, though its view object was already replaced
                    // above. Returning ends the scan, so a later entry of the same type, which
                    // addIfNeeded can append, is left untouched.
                    return
                }
            }
        }
    }

    /**
     * Stores the pop's view object and first marks its entry queued and inactive, so a request
     * blocked below stays waiting for showNext. With no active entry of another type the loop
     * changes nothing and the pop is shown, and with popList null nothing is shown.
     */
    fun requestShow(pop: PopInfo, action: ActionRunnable) {
        checkProbe()
        // 开屏界面弹框
        updatePopState(pop.type, false, pop, true)
        checkProbe()

        var bCanShow = false
        if (popList != null) {
            //当前请求弹框优先级对象
            var curPopInfo: PopInfo? = null
            for (i in popList!!.indices) {
                if (pop.type == popList!![i].type) {
                    curPopInfo = popList!![i]
                    break
                }
            }

            //入队列
            bCanShow = true
            // Stops at the first other active entry that decides the outcome; an active entry of
            // equal priority matches neither comparison, so the scan moves on. The request's type
            // must have an entry in popList whenever another entry is active, because curPopInfo
            // is dereferenced with !! below.
            for (i in popList!!.indices) {
                //有强制升级弹框其他弹框ACTIVE直接不能显示
                if (pop.type != popList!![i].type && popList!![i].isActive()) {
                    // A forced update closes every other pop at the first active one it meets,
                    // whatever that pop's priority.
                    if (pop.type == T3PopType.UPDATEAPP_FORCE) {
                        bCanShow = true
                        dismissOthers(pop.type, T3PopMianType.LAUNCH_MAIN, true)
                        break
                    }
                }

                //Active状态且priority值比当前弹框大，不能显示，等待其弹框消失再显示
                if (pop.type != popList!![i].type && popList!![i].isActive() && curPopInfo!!.priority < popList!![i].priority) {
                    // Example: NOTIFY (17) requested while LOCATION (18) is active stays queued
                    // from the first updatePopState call, and its action is not run.
                    bCanShow = false
                    break
                }
                //Active状态且priority值比当前弹框小，记录当前弹框并关闭其他弹框后显示
                if (pop.type != popList!![i].type && popList!![i].isActive() && curPopInfo!!.priority > popList!![i].priority) {
                    // Example: NOTIFY (17) requested while GOING (15) is active makes NOTIFY's
                    // entry the deferredPop and closes GOING's dialog before NOTIFY is shown.
                    bCanShow = true
                    deferredPop = curPopInfo
                    dismissOthers(pop.type, T3PopMianType.LAUNCH_MAIN, true)
                    break
                }
            }
        }

        if (bCanShow) {
            // 如果是更新弹框，要过滤重复弹框(vername和vercode一致情况)
            if (pop.type == T3PopType.UPDATEAPP && !TextUtils.isEmpty(pop.versionCode) && !TextUtils.isEmpty(pop.versionName)) {
                // For UPDATEAPP with both version fields set, the stored pair is replaced by the
                // new pair before comparing. The first request with a given code and name is
                // therefore shown, and a repeat of the same pair is skipped.
                val tmpVersionCode = pop.versionCode!!
                val tmpVersionName = pop.versionName!!
                checkProbe()
                val storedVersionCode = getStore().getStringOr("POP#DB_POP_VERSION_CODE", null)
                val storedVersionName = getStore().getStringOr("POP#DB_POP_VERSION_NAME", null)
                getStore().putString("POP#DB_POP_VERSION_CODE", tmpVersionCode)
                getStore().putString("POP#DB_POP_VERSION_NAME", tmpVersionName)

                // If either stored value is empty or differs from the new one, the pop is shown.
                if (!(!TextUtils.isEmpty(storedVersionCode) && !TextUtils.isEmpty(storedVersionName) && storedVersionCode == tmpVersionCode && storedVersionName == tmpVersionName)) {
                    action.execute()
                } else {
                    // A suppressed repeat leaves its entry neither active nor queued, so showNext
                    // will not bring it back.
                    updatePopState(pop.type, false, pop, false)
                    return
                }
            } else {
                action.execute()
            }
            // The entry is marked active once action.execute() has run.
            updatePopState(pop.type, true, pop, false)
        }
    }

    // 启动业务弹框时，要检查启动时弹框和业务弹框是否队列有存在的
    fun showNext(pop: PopInfo) {
        // Runs when a pop closes. isThrottled both tests and refreshes the timestamp, and when it
        // returns false a closing business pop also drops currentBusinessPop, so the re-queue at
        // the end is skipped.
        checkProbe()
        val delay = isThrottled()
        if (!delay && pop.mainType == T3PopMianType.LAUNCH_BUSSINESS) {
            currentBusinessPop = null
        }

        if (popList == null) {
            return
        }

        // A closing LAUNCH_MAIN pop resets the flags of every LAUNCH_MAIN entry, while a closing
        // business pop that is not finished resets the flags of every entry of either category.
        for (i in popList!!.indices) {
            if (pop.mainType == T3PopMianType.LAUNCH_MAIN && pop.mainType == popList!![i].mainType) {
                popList!![i].active = false
                popList!![i].queued = false
            }
            // 启动业务弹框结束
            if (pop.mainType == T3PopMianType.LAUNCH_BUSSINESS && !pop.isFinished()) {
                popList!![i].active = false
                popList!![i].queued = false
            }
        }

        var popNext: PopInfo? = null
        // Takes the first queued entry in list order. An entry from the other category is marked
        // active and shown, while for a finished business pop a queued entry of the same category
        // is taken with both flags cleared.
        for (i in popList!!.indices) {
            // 启动时弹框
            if (pop.mainType != popList!![i].mainType && popList!![i].isQueued()) {
                popNext = popList!![i]
                popList!![i].active = true
                break
            } else if (pop.mainType == T3PopMianType.LAUNCH_BUSSINESS && popList!![i].isQueued() && pop.isFinished()) {
                // 启动业务弹框
                popNext = popList!![i]
                popList!![i].queued = false
                popList!![i].active = false
                break
            }
        }

        // Redisplays the stored view object. A DialogFragment that is already added is not shown
        // again, and fragmentManager must be set whenever dialogFragment is.
        if (popNext != null) {
            if (popNext.viewType == T3PopViewType.DIALOG) {
                if (popNext.dialog != null) {
                    popNext.dialog!!.show()
                }
            }
            if (popNext.viewType == T3PopViewType.DIALOGFRAGMENT) {
                if (popNext.dialogFragment != null && !popNext.dialogFragment!!.isAdded) {
                    popNext.dialogFragment!!.show(popNext.fragmentManager!!, popNext.fragmentTag)
                }
            }
            if (popNext.viewType == T3PopViewType.DIALOGACTIVITY) {
                if (popNext.dialogActivity != null) {
                    popNext.dialogActivity!!.showActivityDialog()
                }
            }
        }

        // Continues only while currentBusinessPop, set by dismissOthers, survived the throttle
        // check above.
        if (currentBusinessPop == null) {
            return
        }

        // When one business pop ends while another was displaced, the displaced entry is queued
        // again and deferredPop's entry is marked active.
        if (pop.mainType == T3PopMianType.LAUNCH_BUSSINESS && currentBusinessPop!!.mainType == T3PopMianType.LAUNCH_BUSSINESS) {
            for (i in popList!!.indices) {
                if (popList!![i].type == currentBusinessPop!!.type) {
                    popList!![i].queued = true
                }
                if (deferredPop != null && popList!![i].type == deferredPop!!.type) {
                    popList!![i].active = true
                }
            }
        }
    }

    /**
     * With status false, closes the views of other types that share mainType and leaves every flag
     * alone. With status true, mainType is ignored and every other type's view is closed. Unless
     * type is UPDATEAPP_FORCE, each business entry among them is also queued and becomes
     * currentBusinessPop, with the last one in list order winning.
     */
    fun dismissOthers(type: T3PopType, mainType: T3PopMianType, status: Boolean) {
        checkProbe()
        if (popList != null) {
            for (i in popList!!.indices) {
                if (false == status) {
                    if (popList!![i].type != type && mainType == popList!![i].mainType) {
                        if (popList!![i].viewType == T3PopViewType.DIALOG) {
                            if (popList!![i].dialog != null) {
                                popList!![i].dialog!!.dismiss()
                            }
                        }
                        if (popList!![i].viewType == T3PopViewType.DIALOGFRAGMENT) {
                            if (popList!![i].dialogFragment != null) {
                                popList!![i].dialogFragment!!.dismiss()
                            }
                        }
                        if (popList!![i].viewType == T3PopViewType.DIALOGACTIVITY) {
                            if (popList!![i].dialogActivity != null) {
                                popList!![i].dialogActivity!!.finish()
                            }
                        }
                    }
                } else {
                    if (popList!![i].type != type) {
                        if (popList!![i].viewType == T3PopViewType.DIALOG) {
                            if (popList!![i].dialog != null) {
                                popList!![i].dialog!!.dismiss()
                            }
                        }
                        if (popList!![i].viewType == T3PopViewType.DIALOGFRAGMENT) {
                            if (popList!![i].dialogFragment != null) {
                                popList!![i].dialogFragment!!.dismiss()
                            }
                        }
                        if (popList!![i].viewType == T3PopViewType.DIALOGACTIVITY) {
                            if (popList!![i].dialogActivity != null) {
                                popList!![i].dialogActivity!!.finish()
                            }
                        }

                        if (type == T3PopType.UPDATEAPP_FORCE) {
                            continue
                        }
                        // 业务弹框处理
                        if (popList!![i].mainType == T3PopMianType.LAUNCH_BUSSINESS) {
                            // The isThrottled call below refreshes lastShownTime, so a showNext
                            // within 600 ms keeps currentBusinessPop and re-queues it.
                            popList!![i].queued = true
                            currentBusinessPop = popList!![i]
                            // 刷新上次弹框时间
                            isThrottled()
                        }
                    }
                }
            }
        }
    }

    // 清理未激活的广告弹框，无激活的启动弹框时把当前弹框加入队列
    /**
     * Whether a pop of this type is showing now.
     */
    fun isShowPopupType(type: T3PopType): Boolean {
        // Returns false when popList is null or holds no active entry of this type.
        return popList?.any { it.type == type && it.isActive() } ?: false
    }

    /**
     * Drops every inactive AD entry, then appends pop as a queued, inactive entry of priority 13
     * unless an AD, UPDATEAPP_FORCE or LAUNCH_MAIN entry is active; a finished pop is appended
     * regardless. The return value is that check, not whether pop was added, and a null or empty
     * list appends nothing and returns false. Example: with LOCATION active, check is false and
     * pop is appended only if it is finished.
     */
    fun addIfNeeded(pop: PopInfo): Boolean {
        var check = false
        if (popList != null && popList!!.isNotEmpty()) {
            check = true
            var i = 0
            while (i < popList!!.size) {
                val popInfo = popList!![i]
                if (popInfo.type == T3PopType.AD && !popInfo.isActive()) {
                    popList!!.removeAt(i)
                    // removeAt shifts the next entry into index i, so i is not advanced.
                    continue
                }

                if (popInfo.type == T3PopType.AD && popInfo.isActive()) {
                    check = false
                }

                if (popInfo.type == T3PopType.UPDATEAPP_FORCE && popInfo.isActive()) {
                    check = false
                }
                if (popInfo.mainType == T3PopMianType.LAUNCH_MAIN && popInfo.isActive()) {
                    check = false
                }
                i++
            }
            if (check || pop.isFinished()) {
                // Appended without a type check, so the list can hold two entries of one type.
                pop.priority = 13
                pop.active = false
                pop.queued = true
                popList!!.add(pop)
            }
        }
        return check
    }

    /**
     * popList and lastShownTime are shared by every instance.
     */
    companion object {
        // 启动界面列表
        var popList: MutableList<PopInfo>? = ArrayList()
        /**
         * getInstance creates this lazily, with no locking around the null check.
         */
        @JvmField
        var instance: PopManager? = null
        /**
         * Starts at 0, so the first isThrottled call sees a large gap and returns false.
         */
        var lastShownTime: Long = 0
        fun getInstance(): PopManager {
            if (instance == null) {
                instance = PopManager()
            }
            return instance!!
        }

        /**
         * Seeds eight entries. AD is the only business entry and has the lowest priority, 13,
         * while UPDATEAPP_FORCE has the highest, 20. AD and AGREEMENT are DialogFragment pops, and
         * the rest are plain dialogs.
         */
        init {
            val popMap: Map<Int, Int>? = HashMap()
            lastShownTime = 0

            if (popList != null) {

                popList!!.add(
                    PopInfo(
                        T3PopType.LOCATION,
                        18,
                        T3PopMianType.LAUNCH_MAIN,
                        T3PopViewType.DIALOG
                    )
                )
                popList!!.add(
                    PopInfo(
                        T3PopType.GOING,
                        15,
                        T3PopMianType.LAUNCH_MAIN,
                        T3PopViewType.DIALOG
                    )
                )
                popList!!.add(
                    PopInfo(
                        T3PopType.NOPAY,
                        16,
                        T3PopMianType.LAUNCH_MAIN,
                        T3PopViewType.DIALOG
                    )
                )
                popList!!.add(
                    PopInfo(
                        T3PopType.NOTIFY,
                        17,
                        T3PopMianType.LAUNCH_MAIN,
                        T3PopViewType.DIALOG
                    )
                )
                popList!!.add(
                    PopInfo(
                        T3PopType.UPDATEAPP,
                        19,
                        T3PopMianType.LAUNCH_MAIN,
                        T3PopViewType.DIALOG
                    )
                )
                popList!!.add(
                    PopInfo(
                        T3PopType.UPDATEAPP_FORCE,
                        20,
                        T3PopMianType.LAUNCH_MAIN,
                        T3PopViewType.DIALOG
                    )
                )
                popList!!.add(
                    PopInfo(
                        T3PopType.AD,
                        13,
                        T3PopMianType.LAUNCH_BUSSINESS,
                        T3PopViewType.DIALOGFRAGMENT
                    )
                )
                popList!!.add(
                    PopInfo(
                        T3PopType.AGREEMENT,
                        14,
                        T3PopMianType.LAUNCH_MAIN,
                        T3PopViewType.DIALOGFRAGMENT
                    )
                )
            }
        }
    }
}
