/*
 * Builds the JSON string returned to web code: it always holds a boolean status and, when the data
 * text parses as a JSON object, that object under data. create does not use the constructor's data
 * and status fields.
 */
package com.briletia.passenger.baselib.web

import guard.PendingRequestHolder
import org.json.JSONException
import org.json.JSONObject

open class ApiToJsEntity(@JvmField var data: Any?, @JvmField var status: Boolean) {

    companion object {

        @JvmStatic
        fun create(data: String?, status: Boolean): String {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.status) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            val jsonObject = JSONObject()
            jsonObject.put("status", status)
            try {
                // Parsing happens before the data put, so a parse failure leaves the data key out
                // while the status key is kept.
                val data1 = JSONObject(data)
                jsonObject.put("data", data1)
            } catch (e: Exception) {
                // The failure is only printed, so the caller still receives a well-formed string.
                e.printStackTrace()
            }

            return jsonObject.toString()
        }
    }
}
