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
            try {
                // Parsing happens before either put, so a JSONException leaves both keys out and
                // the method returns "{}".
                val data1 = JSONObject(data)
                jsonObject.put("status", status)
                jsonObject.put("data", data1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return jsonObject.toString()
        }
    }
}
