/*
 * Keeps a copy of the most recent valuation request parameters in recordDataMap, as one shared
 * instance returned by getInstance. saveParams replaces the whole record with the new parameters
 * minus the keys listed in excludedKeys. clearRecords empties the record.
 */
package app.valuation.params

import app.common.AppCommonUtils
import app.log.logDefault
import guard.PendingRequestHolder
import com.t3.network.common.ModelNetMap

class ValuationParamManager {
    private val tag =
        app.util.CommonHelper.newStringBuilder("t3log_valuation_").append(this::class.java.simpleName).toString()

    /**
     * 用户最近一次操作的输入数据
     */
    val recordDataMap = HashMap<String, Any?>()

    /**
     * Keys that are not copied into recordDataMap. The init block fills it once with selectCheck,
     * planDuration and planTrip.
     */
    private val excludedKeys = mutableListOf<String>()
    companion object {
        @JvmStatic
        fun getInstance(): ValuationParamManager {
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                return InstanceHolder.INSTANCE
        }
        var enabled: Boolean = false
    }

    init {
        excludedKeys.add("selectCheck")
        excludedKeys.add("planDuration")
        excludedKeys.add("planTrip")
    }




    /**
     * If the helper reports the input as empty, nothing happens and the previous record stays as
     * it was. Otherwise the old record is cleared first, so keys missing from the new input do not
     * survive. Example: saving {from=x, planTrip=y} over an old {to=z} leaves {from=x}.
     */
    fun saveParams(paramList: ModelNetMap) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        if (AppCommonUtils.isNotEmptyMap(paramList)) {
            recordDataMap.clear()
            for (key in paramList.keys) {
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                // A key is copied when the helper calls it empty or when it is not excluded. Only
                // non-empty excluded keys are dropped.
                if (!AppCommonUtils.isNotEmptyString(key) || !excludedKeys.contains(key)) {
                    recordDataMap[key] = paramList[key]
                }
                // Logs every key, including the excluded ones that were not stored.
                logDefault(tag, "saveHistoryParas" + " key  = " + key + "  value = " + paramList[key])
            }
        }
    }



    /**
     * 清除记录
     */
    fun clearRecords() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Unlike saveParams given empty input, this always empties the record.
        recordDataMap.clear()
    }

    override fun toString(): String {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        return app.util.CommonHelper.newStringBuilder("ValuateParaManager{").append("TAG='").append(tag).append('\'')
            .append(", mRecordDataMap=").append(recordDataMap).append('}').toString()
    }

    /**
     * INSTANCE is created the first time InstanceHolder is accessed, which getInstance triggers.
     * The init block has filled excludedKeys by the time any caller gets the instance.
     */
    object InstanceHolder {
        val INSTANCE = ValuationParamManager()
    }
}
