package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 快车专属权益文案 (element type of EquityInfoEntity's word lists)
 */
@Keep
class FlightWordEntity : Serializable
