package com.briletia.trackreport.network

import com.briletia.trackreport.T3TrackReport
import com.google.gson.Gson
import com.socks.library.KLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * HTTP side of the track report: the driver's overspeed report goes as JSON to the report host
 * chosen by T3TrackReport.configEnv. The call is asynchronous and a failure is only logged.
 */
object TrackReportNetWork {

    private val client = OkHttpClient()

    fun uploadSpeedLimit(vin: String?, latitude: Double, longitude: Double, speed: Float, cameraSpeed: Int, cameraDistance: Int) {
        val body = mapOf("vin" to vin, "latitude" to latitude, "longitude" to longitude, "speed" to speed,
                "cameraSpeed" to cameraSpeed, "cameraDistance" to cameraDistance)
        val request = Request.Builder()
                .url(T3TrackReport.getInstance().getTrackReportHost() + "/uploadSpeedLimit")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body)))
                .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                KLog.e(T3TrackReport.TAG, "超速上报失败 $e")
            }

            override fun onResponse(call: Call, response: Response) {
                KLog.d(T3TrackReport.TAG, "超速上报 " + response.code())
                response.close()
            }
        })
    }
}
