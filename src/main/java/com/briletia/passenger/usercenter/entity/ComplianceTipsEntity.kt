package com.briletia.passenger.usercenter.entity

import androidx.annotation.Keep

/**
 * Stored compliance notice shown above the profile form.
 */
@Keep
class ComplianceTipsEntity {
    var tips: String? = null
}
