/*
 * Builds a serializable passenger value object from either a PassengerEntity or a UserInfo,
 * copying name, mobile, uuid and nickname field by field. Both factory methods first run the same
 * PendingRequestHolder check: when pending is set, modes "0" to "4" call report on it with the
 * array [1], and any other mode clears pending while holding PendingRequestHolder.lock.
 */
package com.briletia.passenger.base.entity.vo

import androidx.annotation.Keep

import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.service.entity.UserInfo

import java.io.Serializable

import guard.PendingRequestHolder

@Keep
class PassengerVO : Serializable {
    /**
     * Neither factory sets this, so it stays 0.0 unless a caller assigns it.
     */
    var balance: Double = 0.toDouble()
    var nickName: String? = null
    /**
     * Private with no accessor here, so only the factories inside this class set it, from the
     * source's uuid.
     */
    private var passengerID: String? = null
    var mobile: String? = null
    var name: String? = null

    constructor(name: String, mobile: String) {
        this.name = name
        this.mobile = mobile
    }

    constructor(mobile: String) {
        this.mobile = mobile
    }

    constructor()


    companion object {
        @JvmStatic
        fun createFrom(entity: PassengerEntity): PassengerVO {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            val passengerVO = PassengerVO()
            // A null realName leaves name at its null default, so the check gives the same result
            // as a plain copy.
            if (entity.realName != null) {
                passengerVO.name = entity.realName
            }
            // Unlike name and nickname, mobile and uuid are copied without a null check.
            passengerVO.mobile = entity.mobile
            passengerVO.passengerID = entity.uuid
            if (entity.nickname != null) {
                passengerVO.nickName = entity.nickname
            }
            return passengerVO
        }

        @JvmStatic
        fun createFrom(info: UserInfo): PassengerVO {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            val passengerVO = PassengerVO()
            if (info.realName != null) {
                passengerVO.name = info.realName
            }
            passengerVO.mobile = info.mobile
            passengerVO.passengerID = info.uuid
            if (info.nickname != null) {
                passengerVO.nickName = info.nickname
            }
            return passengerVO
        }
    }

}
