/*
 * Turns a confirmed SmartPointConfig into the activity's result. It wraps the config's address
 * entity in an AddressSelectedEntity, puts it under ADDRESS_INFO in a result intent, and finishes
 * the activity with RESULT_OK.
 */
package com.briletia.passenger.module.selectaddress.map

import android.app.Activity
import android.content.Intent
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.map.fragment.SmartPointConfig
import app.util2.JsonUtils2
import app.address.json.AddressManager
import javax.inject.Inject

open class SetAddressSelectMapPresenter @Inject constructor(
  view: SetAddressSelectMapActivity,
  addressDao: AddressManager
) : BasePresenter<SetAddressSelectMapActivity>(view) {

  /**
   * @param config 地址
   */
  fun confirmAddress(config: SmartPointConfig?) {
    // A null config or a missing view returns without setting any result, so the activity stays
    // open.
    checkGuard()
    if (config == null) {
      return
    }

    if (view == null) {
      return
    }

    JsonUtils2.toJson(config.addressEntity)

    val addressEntity = AddressSelectedEntity(config.addressEntity)

    val intent = Intent()
    intent.putExtra(SetAddressSelectMapActivity.ADDRESS_INFO, addressEntity)

    if (view != null) {
      view!!.setResult(Activity.RESULT_OK, intent)
      view!!.finish()
    }
  }
}
