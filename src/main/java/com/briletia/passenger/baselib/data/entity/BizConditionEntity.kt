package com.briletia.passenger.baselib.data.entity

import java.io.Serializable

/**
 * 下单时的业务条件：按业务线分组的车型条件（"bizCondition" 参数）
 */
class BizConditionEntity : Serializable {
    var dimensionConditions: MutableList<DimensionConditionEntity>? = ArrayList()
}
