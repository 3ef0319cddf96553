package com.briletia.passenger.usercenter.person.realname

import androidx.annotation.Keep

/**
 * One supported way of verifying the real name: type 1 face, 2 bank card, 3 Alipay; sortNo is
 * its position in the guide.
 */
@Keep
class CertificationSupportsEntity {
    var type: Int = 0
    var sortNo: Int = 0
    var name: String? = null
}
