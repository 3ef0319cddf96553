package com.briletia.passenger.usercenter.entity

import androidx.annotation.Keep

/**
 * A saved address of the passenger; type 0 is home and type 1 is company.
 */
@Keep
class T3AccountAddressInfo {
    var type: Int = 0
    var addressTitle: String? = null
}
