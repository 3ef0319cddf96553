package com.briletia.passenger.safety.entity

import androidx.annotation.Keep

/** State of the user's emergency card; status 1 means it is filled in. */
@Keep
class EmergencyCardEntity {
    var status: Int = 0
}
