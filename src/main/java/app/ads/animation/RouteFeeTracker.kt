/*
 * Keeps per-estimate values in a PreferenceStore, keyed by the estimate number. trackRouteFee
 * writes the total fee under a "route_fee_" key. trackRouteFees is its cleanup counterpart: it
 * deletes that entry together with the "upgrade_car_" and "free_wait_" entries for the same
 * estimate. Both methods run the shared RuntimeGuard check before touching storage, and neither
 * writes or removes anything when AppCommonUtils.isEmptyString reports the number empty.
 */
package app.ads.animation

import app.common.AppCommonUtils
import app.util.CommonHelper
import app.util2.PreferenceStore
import guard.RuntimeGuard

/**
 * 预估费用记录工具
 *
 * @property PRE_KEY String 预估费用key
 */
object RouteFeeTracker {
    private const val PRE_KEY = "route_fee_"
    val preferenceStore = PreferenceStore()
    /**
     * This is an alias for the same store instance, not a second store, so writes through either
     * name land in the same entries.
     */
    val reporter: PreferenceStore get() = preferenceStore

    /**
     * 记录预估费用
     * @param estimateNo 预估单号
     * @param totalFee 预估费用总和
     */
    fun trackRouteFee(estimateNo: String?, totalFee: Int) {
        // 模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // An empty estimate number stores nothing, and the key below is only built for a number
        // that passed this check.
        if (AppCommonUtils.isEmptyString(estimateNo)) {
            return;
        }
        val key = CommonHelper.concatTwoStrings(PRE_KEY, estimateNo!!)
        preferenceStore.putObject(key, totalFee)
    }

    /**
     * 移除预估费用相关数据
     * @param estimateNo 预估单号
     */
    fun trackRouteFees(estimateNo: String?) {
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // If an earlier guard in this call has already cleared the callback, this check and the
        // later ones see null and do nothing. With a mode from "0" to "4", report instead fires
        // once per check, four times per call.
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        if (!AppCommonUtils.isEmptyString(estimateNo)) {
            // For estimate "E100" this removes "route_fee_E100". The following two removals test
            // the same condition separately, and use the "upgrade_car_" and "free_wait_" prefixes.
            preferenceStore.remove(PRE_KEY + estimateNo)
        }
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        if (!AppCommonUtils.isEmptyString(estimateNo)) {
            preferenceStore.remove("upgrade_car_$estimateNo")
        }
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        if (!AppCommonUtils.isEmptyString(estimateNo)) {
            preferenceStore.remove("free_wait_$estimateNo")
        }
    }
}
