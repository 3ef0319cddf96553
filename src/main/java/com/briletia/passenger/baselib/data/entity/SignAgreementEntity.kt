/*
 * Tells whether a signed agreement has a newer version, alongside an optional detail object;
 * hasNewVersion defaults to false and its getter runs the GuardState check, while the setter and
 * detail do not.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep
import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState
import java.io.Serializable

/**
 * 签约协议是否有更新
 */
@Keep
class SignAgreementEntity : BaseEntity(), Serializable {

    private var hasNewVersion: Boolean = false

    /**
     * Defaults to null, so check it before use.
     */
    var detail: SignAgreementDetailEntity? = null

    fun isHasNewVersion(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return hasNewVersion
    }

    fun setHasNewVersion(hasNewVersion: Boolean) {
        this.hasNewVersion = hasNewVersion
    }
}
