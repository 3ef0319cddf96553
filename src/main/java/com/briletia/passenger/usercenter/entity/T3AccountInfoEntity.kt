/*
 * Holds a passenger account profile: verification status, personal text fields, and lists of
 * addresses, contacts and care entries. The five string getters turn null or empty stored values
 * into "", so readers never get null from them. The identification getter runs the GuardState
 * check before returning its flag.
 */
package com.briletia.passenger.usercenter.entity

import android.text.TextUtils
import androidx.annotation.Keep
import com.briletia.passenger.cynetia.entity.ShareContactEntity
import guard.GuardState

@Keep
class T3AccountInfoEntity {
    var authStatus  =0
    var authReviewStatus : Int ?= null
    var face : String ?= null
        get() {
            // TextUtils.isEmpty treats both null and "" as empty, so a null face reads back as ""
            // even though the property type stays nullable.
            return if(TextUtils.isEmpty(field)) "" else field
        }
    var idCard : String?= null
        get() {
            return if(TextUtils.isEmpty(field)) "" else field
        }
    var nickname : String?= null
        get() {
            return if(TextUtils.isEmpty(field)) "" else field
        }
    var realName : String?= null
        get() {
            return if(TextUtils.isEmpty(field)) "" else field
        }
    var mobile : String?= null
        get() {
            return if(TextUtils.isEmpty(field)) "" else field
        }
    /**
     * JvmName makes the Java getter isIdentification() rather than getIdentification().
     */
    @get:JvmName("isIdentification")
    var identification   = false
        get() {
            // report to the guard hook while its mode is active, otherwise detach the hook
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.hook = null
                    }
                }
            }
            return field
        }
    var passengerAddressList : List<T3AccountAddressInfo> ?= null
    var passengerContactList : List<ShareContactEntity> ?= null
    var passengerCareList : List<T3PassengerCareBean> ?= null
    var certifyType : String ?= null
}
