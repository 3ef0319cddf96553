/*
 * Holds a passenger's type code, name and mobile number, all private with no accessors in this
 * class.
 */
package com.briletia.passenger.module.brivitia.data

import androidx.annotation.Keep

@Keep
class EnterpriseApplyPassengerEntity {
  private var type: Int=0
  private var name: String?=null
  private var mobile: String?=null
}
