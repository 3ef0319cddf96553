package com.briletia.passenger.usercenter.entity

import androidx.annotation.Keep

/**
 * One row of an account info card: a title and its description.
 */
@Keep
class T3AccountInfoCardBean {
    var title: String? = null
    var desc: String? = null
}
