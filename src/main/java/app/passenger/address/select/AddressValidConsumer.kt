/*
 * Handles a successful reverse-geocode lookup by filling in the original address's missing city
 * fields. It then hides progress and sets that original address as the destination.
 */
package app.passenger.address.select

import android.text.TextUtils
import app.log.logDefault
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

/**
 * 逆地理成功 Consumer, 补全地址缺失的城市信息后设置目的地.
 */
class AddressValidConsumer(
    val presenter: SelectDestPresenterV2,
    val address: AddressEntity
) : Consumer<AddressEntity> {
    override fun accept(addressEntity: AddressEntity) {
        checkPendingGuard()
        logDefault("SelectDestPresenterV2", "checkAddressValid -> 逆地理：" + addressEntity)
        presenter.hideProgress()
        // Only empty or null fields are filled, so values the original address already has win
        // over the lookup result. For example, a set city is kept while an empty adCode is taken
        // from the result.
        if (TextUtils.isEmpty(address.city)) {
            address.city = addressEntity.city
        }
        if (TextUtils.isEmpty(address.cityCode)) {
            address.cityCode = addressEntity.cityCode
        }
        if (TextUtils.isEmpty(address.adCode)) {
            address.adCode = addressEntity.adCode
        }
        presenter.setDestAddress(address)
    }
}
