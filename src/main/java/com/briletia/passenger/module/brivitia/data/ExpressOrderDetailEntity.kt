/*
 * An order entity that extends OrderEntity with express-ride details. Selected business types are
 * stored as raw strings and read back two ways: as parsed integers through
 * getSelectedBusinessTypes, and as the untouched list through getSelectedCarTypes. The
 * payInAdvance getter and isAutoCarFlag both run a PendingRequestHolder check before they return.
 * isAutoCarFlag compares the inherited carLevelUuid and typeModule against values from
 * VehicleLevel and CarType.
 */
package com.briletia.passenger.module.brivitia.data

import androidx.annotation.Keep
import app.common.AppCommonUtils
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.utils.VehicleLevel
import guard.PendingRequestHolder

@Keep
open class ExpressOrderDetailEntity : OrderEntity() {

    companion object {
        private const val serialVersionUID = -3512425964924599276L
    }

    var selectedCarAndNames: List<VehicleInfoEntity>? = null
    var selectedBusinessNames: List<String>? = null
    /**
     * Private backing list; getSelectedBusinessTypes parses the text before the first '#' of each
     * entry as an int.
     */
    private var selectedBusinessTypes: List<String>? = null
    var orderCreateSource = 0

    /**
     * Java code sees this getter as isPayInAdvance.
     */
    @get:JvmName("isPayInAdvance")
    var payInAdvance = false
        get() {
            // Reports to the pending state while the mode is known, otherwise drops the state
            if (PendingRequestHolder.state != null) {
                // Modes "0" to "4" report; any other mode, null included, clears the state while
                // holding the lock.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    @JvmField
    var confirmDissent = 0
    var recallMsg: String? = null
    var airportPaidMsg: String? = null
    var serviceInfo: ServiceInfo? = null
    var vipData: String? = null
    var flightInfo: FlightInfo? = null
    var privilegeCountdownTime: Long = 0
    var privilegeTotalFreeWaitTime: Long = 0

    /**
     * Never returns null: a null or empty list gives an empty result. For example, "3#Express"
     * gives 3, "" and "#x" are skipped, and "abc#1" throws NumberFormatException, which is printed
     * so the entry is dropped.
     */
    fun getSelectedBusinessTypes(): List<Int> {
        val carTypes: MutableList<Int> = ArrayList()
        val types = this.selectedBusinessTypes
        if (AppCommonUtils.isNotEmptyCollection(types)) {
            for (type in types!!) {
                if (AppCommonUtils.isEmptyString(type)) {
                    continue
                }
                // A string with no '#' splits to itself, so "7" yields 7.
                val splitValues = type.split("#".toRegex()).toTypedArray()
                if (!AppCommonUtils.isEmptyArray(splitValues) && !AppCommonUtils.isEmptyString(splitValues[0])) {
                    try {
                        carTypes.add(splitValues[0].toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return carTypes
    }

    fun setSelectedBusinessTypes(selectedBusinessTypes: List<String>?) {
        this.selectedBusinessTypes = selectedBusinessTypes
    }

    /**
     * Returns the stored raw strings, not parsed ints, and null when nothing was set.
     */
    fun getSelectedCarTypes(): List<String>? {
        return selectedBusinessTypes
    }

    /**
     * 是否是自助用车
     */
    fun isAutoCarFlag(): Boolean {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // True only when both the grade string equals carLevelUuid and the type equals typeModule.
        return VehicleLevel.getGrade(VehicleLevel.AUTOCAR_GRADE).toString() == carLevelUuid
            && CarType.getType(CarType.AUOTOCAR) == typeModule
    }

}
