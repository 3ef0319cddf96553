/*
 * Handles the response of the special-expenses request by caching the returned data in
 * ExpressCallHelper's shared static fields. On success it stores the whole entity and fills
 * commonItemInfoMap with compensation items keyed by business line, type and vehicle level. It
 * also rebuilds topTipsRulerMap from the price-ruler object through a JSON round trip, then
 * refreshes the full-name map from the free card and the car list. Errors are only logged, so
 * earlier cached values stay in place, and a null body changes nothing.
 */
package app.express.call.callback

import app.common.AppCommonUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.ui.animation.ExpressCallHelper
import app.ui.animation.PriceRulerTypeToken
import app.util2.JsonUtils2
import androidx.annotation.NonNull
import com.briletia.passenger.business.entity.ValuationSuperCommonDataEntity
import com.briletia.passenger.business.entity.ValuationTopTipsPriceRulerEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import java.util.HashMap

internal class SpecialExpensesCallback(private val presenter: ExpressCallPresenter) : NetCallback<ValuationSuperCommonDataEntity> {
    override fun onError(@NonNull tag: String, code: Int, @NonNull message: String) {
        presenter.logTag.logDefault(" getSpecialExpenses on Error")
        return
    }

    override fun onSuccess(
        @NonNull tag: String,
        code: Int,
        data: ValuationSuperCommonDataEntity?,
        @NonNull message: String,
    ) {
        if (data != null) {
            ExpressCallHelper.superCommonData = data
            val compensateList = data.compensateInfo
            val compensationItemMap = ExpressCallHelper.commonItemInfoMap
            if (!AppCommonUtils.isEmpty(compensateList) && compensationItemMap != null) {
                for (i in compensateList.indices) {
                    val itemEntity = compensateList[i]
                    // Keys look like expandBizLine#bizType#vehicleLevel, for example 1#2#3, and a
                    // later entry with the same three values overwrites an earlier one.
                    compensationItemMap["${itemEntity.expandBizLine}#${itemEntity.bizType}#${itemEntity.vehicleLevel}"] =
                        itemEntity.compensationItemInf
                }
            }
            val priceRulerStr = data.priceRuler
            val topTipsRulerMap = ExpressCallHelper.topTipsRulerMap
            if (!AppCommonUtils.isEmptyObject(priceRulerStr) && topTipsRulerMap != null) {
                // The map is replaced only if it already exists, and if parsing yields null an
                // empty map is stored instead.
                ExpressCallHelper.topTipsRulerMap = JsonUtils2.fromJsonType<HashMap<String, ValuationTopTipsPriceRulerEntity>>(JsonUtils2.toJson(priceRulerStr), PriceRulerTypeToken().type) ?: hashMapOf()
            }
            // Casts the presenter's view to ExpressCallConfirmFragment; full names are rebuilt from the free
            // card and the current car list.
            ExpressCallHelper.refreshFullNameMap(data.freeCard, (presenter.view as ExpressCallConfirmFragment).carTypeAdapter.items)
        }
    }

    override fun onComplete(@NonNull tag: String) {
        return
   }

    override fun onStart(@NonNull tag: String) {
        return
   }
}
