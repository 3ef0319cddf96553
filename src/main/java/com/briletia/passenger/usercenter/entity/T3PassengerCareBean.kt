package com.briletia.passenger.usercenter.entity

import androidx.annotation.Keep

/**
 * A family member the passenger looks after: the relation and the member's phone number.
 */
@Keep
class T3PassengerCareBean {
    var relation: String? = null
    var mobile: String? = null
}
