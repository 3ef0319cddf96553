/*
 * Holds one payment method: a name, a channel number, a signing status, a first-binding flag and
 * an icon resource id, and it implements Serializable. When no name has been set, getPayName
 * builds one from payChannel through getNameFromType, which reads a string resource from
 * AppContext. isFisrtFlag and toString each run the GuardState check on every call before
 * returning.
 */
package com.briletia.passenger.wallet.entity

import android.text.TextUtils
import com.briletia.passenger.wallet.R
import f.j.init.AppContext
import guard.GuardState
import java.io.Serializable

/**
 * 支付方式的实体
 */
class PayMethodEntity : Serializable {
    /**
     * 支付方式的名字
     */
    private var payName: String? = null

    /**
     * A stored name is used only when it is non-empty. Null and an empty string both fall back to
     * the name derived from the channel, so setting an empty name brings the default back.
     */
    fun getPayName(): String? {
        return if (!TextUtils.isEmpty(payName)) {
            payName
        } else {
            getNameFromType(payChannel)
        }
    }

    fun setPayName(payName: String?) {
        this.payName = payName
    }

    /**
     * 支付方式的类型
     */
    var payChannel = 0
    /**
     * 签约状态
     */
    var status = 0
    /**
     * 是否为首次绑定
     */
    private var fisrtFlag = false

    fun isFisrtFlag(): Boolean {
        // Modes "0".."4" are reported; any other mode drops the reporter.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return fisrtFlag
    }

    fun setFisrtFlag(fisrtFlag: Boolean) {
        this.fisrtFlag = fisrtFlag
    }
    /**
     * 支付图标
     */
    var resId: Int = 0

    constructor() {}
    /**
     * Assigns payName directly, so a null or empty name given here still falls back to the channel
     * name in getPayName. resId is not set here and stays 0.
     */
    constructor(
        payName: String?,
        payChannel: Int,
        status: Int,
        fisrtFlag: Boolean
    ) {
        this.payName = payName
        this.payChannel = payChannel
        this.status = status
        this.fisrtFlag = fisrtFlag
    }

    /**
     * Channels 2, 3 and 8 map to their own string resources. Every other value, including the
     * default 0, maps to alipay_open_pass. For example, an entity built with the empty constructor
     * and never given a name reports the alipay string.
     */
    private fun getNameFromType(payChannel: Int): String {
        return when (payChannel) {
            2 -> {
                AppContext.get().getString(R.string.wxpay_open_pass)
            }
            3 -> {
                AppContext.get().getString(R.string.cmb_open_pass)
            }
            8 -> {
                AppContext.get().getString(R.string.bank_open_pass)
            }
            else -> AppContext.get().getString(R.string.alipay_open_pass)
        }
    }

    override fun toString(): String {
        // Modes "0".."4" are reported; any other mode drops the reporter.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return "PayMethodEntity{" +
                "payName='" + payName + '\'' +
                ", payChannel=" + payChannel +
                ", status=" + status +
                ", firstFlag=" + fisrtFlag +
                '}'
    }
}
