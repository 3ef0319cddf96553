/*
 * Holds the payment data returned for an order: Gson maps each JSON key named in @SerializedName
 * onto a nullable String property, and only toString runs the GuardState check before building its
 * text.
 */
package com.briletia.passenger.baselib.data.entity

import com.google.gson.annotations.SerializedName
import guard.GuardState
import java.io.Serializable

/**
 * 支付信息(返回数据)
 */
class PayOrderEntity:Serializable {

    @SerializedName("alipay_sdk")
    var alipaySdk: String? = null

    @SerializedName("wxPay_sdk")
    var wxPaySdk: String? = null

    /**
     * 支付类型
     */
    @SerializedName("payType")
    var payType: String? = null

    @SerializedName("cmb_conenet")
    var cmbConenet: String? = null

    @SerializedName("union_sdk")
    var unionSdk: String? = null

    /**
     * An is-prefixed property would otherwise get the Java accessors isNoSecretPayment and
     * setNoSecretPayment; JvmName pins them to getIsNoSecretPayment and setIsNoSecretPayment, and
     * isOpenUnionPay below does the same.
     */
    @SerializedName("isNoSecretPayment")
    @get:JvmName("getIsNoSecretPayment")
    @set:JvmName("setIsNoSecretPayment")
    var isNoSecretPayment: String? = null

    @SerializedName("isOpenUnionPay")
    @get:JvmName("getIsOpenUnionPay")
    @set:JvmName("setIsOpenUnionPay")
    var isOpenUnionPay: String? = null

    override fun toString(): String {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            // Mode is compared as a string, so "5" or a null mode goes to else; once reporter is
            // cleared there, later calls fail the null check and skip this block.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // A null field prints as 'null' inside its quotes, e.g. payType='null'.
        return "PayOrderEntity{" +
                "alipaySdk='" + alipaySdk + '\'' +
                ", wxPaySdk='" + wxPaySdk + '\'' +
                ", payType='" + payType + '\'' +
                ", cmbConenet='" + cmbConenet + '\'' +
                ", unionSdk='" + unionSdk + '\'' +
                ", isNoSecretPayment='" + isNoSecretPayment + '\'' +
                ", isOpenUnionPay='" + isOpenUnionPay + '\'' +
                '}'
    }
}
