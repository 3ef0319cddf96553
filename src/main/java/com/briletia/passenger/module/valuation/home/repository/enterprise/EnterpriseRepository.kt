package com.briletia.passenger.module.valuation.home.repository.enterprise

import com.briletia.passenger.module.valuation.home.repository.common.CommonRepository

/**
 * 企业用车的数据接口（来源 type 1）
 */
open class EnterpriseRepository : CommonRepository()
