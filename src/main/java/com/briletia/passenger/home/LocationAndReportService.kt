/*
 * Keeps the passenger's location reported while a trip is under way, as a foreground service with
 * an ongoing notification. onCreate first goes to the foreground, then gets the location router
 * service through ARouter and asks it for fixes. onStartCommand posts the notification again for
 * the current order and records the route status. It then logs the track reporter in under the
 * rider's uuid and starts passenger reporting at the given intervals. onDestroy stops locating and
 * reporting, clears both references and removes the notification.
 */
package com.briletia.passenger.home

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.t3.socket.T3SocketClient
import com.briletia.home.R
import com.briletia.passenger.business.OrderDetailActivity
import com.briletia.passenger.service.router.ILocationRouterService
import com.briletia.trackreport.T3TrackReport
import com.briletia.trackreport.common.DeviceType
import f.j.init.AppContext
import app.home.location.LocationReportCallback
import app.log.logDefault
import app.util.CommonHelper.appendIntAndLog
import app.util.CommonHelper.newStringBuilder
import guard.GuardState

class LocationAndReportService : Service() {


    @JvmField
    var trackReport: T3TrackReport? = null

    @JvmField
    var locationService: ILocationRouterService? = null

    /**
     * Builds the ongoing notification that is shown while the service is in the foreground. On API
     * 26 and above a builder needs a channel, so the method first registers one whose id is the
     * package name plus "001". Registering the same id again on later calls is allowed. Tapping
     * the notification opens MainActivity when orderId is null or empty. Otherwise it opens
     * OrderDetailActivity with the id under "ORDER_ID".
     */
    fun getNotification(orderId: String?): Notification {
        checkGuard()
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = applicationContext.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(packageName + "001", "定位通知",
                    NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(true)
            channel.lightColor = Color.BLUE
            channel.setShowBadge(true)
            manager.createNotificationChannel(channel)
            builder = Notification.Builder(applicationContext, packageName + "001")
        } else {
            builder = Notification.Builder(applicationContext)
        }

        val intent: Intent
        if (TextUtils.isEmpty(orderId)) {
            intent = Intent(this, MainActivity::class.java)
        } else {
            intent = Intent(this, OrderDetailActivity::class.java)
            intent.putExtra("ORDER_ID", orderId)
        }
        // The pending intent is built on the application context, not on the service.
        val context = AppContext.getContext()
        PushAutoTrackHelper.hookIntentGetActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse one pending intent and
        // replace its extras, so the notification opens the latest order. The PushAutoTrackHelper
        // calls around it get the same arguments.
        val pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        return builder
                .setSmallIcon(R.mipmap.ic_launcher)

                .setContentIntent(pendingIntent)

                .setContentTitle("接驾过程持续定位")

                .setContentText("司机可根据您的实时位置到达您所在实际位置")
                .setWhen(System.currentTimeMillis())
                .build()
    }

    /**
     * 订单状态
     */
    @JvmField
    var routeStatus = 1

    override fun onCreate() {
        checkGuard()
        super.onCreate()
        try {
            // Going to the foreground comes first, since a service started through
            // startForegroundService must call startForeground soon after starting. The empty
            // order id makes the notification open MainActivity. A failure is only logged, so
            // location setup still runs.
            startForeground(1, getNotification(""))
        } catch (e: Exception) {
            logDefault(TAG, newStringBuilder("startForeground 失败，e=").append(e.toString()).toString())
        }

        logDefault(TAG, "onCreate LocationAndReportService")
        checkGuard()
        //并启用定位
        logDefault(TAG, "initLocation: ")

        locationService = ARouter.getInstance().navigation(ILocationRouterService::class.java)
        // Asks for a fix every 10000 ms (10 s), delivered to a LocationReportCallback that holds
        // this service. The request is registered before startLocating is called.
        locationService!!.requestLocationAt(10000L, LocationReportCallback(this))
        checkGuard()
        locationService?.startLocating()
    }

    override fun onBind(intent: Intent): IBinder? {
        checkGuard()
        return null
    }

    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
        logDefault(TAG, "停止上报")
        checkGuard()
        locationService?.stopLocating()

        checkGuard()
        // The shared reporter is fetched even when onStartCommand never set it, so stopPassenger
        // is reached on every destroy.
        if (trackReport == null) {
            trackReport = T3TrackReport.getInstance()
        }
        trackReport!!.stopPassenger()
        trackReport = null
        locationService = null

        val notificationManager = applicationContext.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager?
        if (notificationManager != null) {
            // Cancels id 1, the id passed to every startForeground call here, and leaves the
            // foreground state.
            notificationManager.cancel(1)
            stopForeground(true)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        checkGuard()
        if (intent != null) {
            // Posts the notification again with the "orderId" extra, so tapping it opens that
            // order.
            startForeground(1, getNotification(intent.getStringExtra("orderId")))
            //设置service为前台服务，提高优先级
            val hasChangeOrderStatus = intent.getStringExtra("routeStatus")
            // routeStatus changes only for a non-empty, all-digit extra. For example, "3" sets it
            // to 3, while "" or "-1" keeps the previous value, which starts at 1.
            if (!TextUtils.isEmpty(hasChangeOrderStatus) && TextUtils.isDigitsOnly(hasChangeOrderStatus)) {
                routeStatus = Integer.parseInt(hasChangeOrderStatus)
                appendIntAndLog(newStringBuilder("重新获取 订单状态routeStatus="), routeStatus, TAG)
            }

            var uuid: String? = intent.getStringExtra("uuid")
            // A missing uuid is replaced by "" before login.
            if (TextUtils.isEmpty(uuid)) {
                uuid = ""
            }

            checkGuard()
            if (trackReport == null) {
                trackReport = T3TrackReport.getInstance()
            }
            // The socket is marked connected before login, which uses the uuid, the PHONE device
            // type and T3SocketClient.
            trackReport!!.setSocketConnect(true)
            trackReport!!.login(uuid, DeviceType.PHONE, T3SocketClient)

            //参数默认 设置成3，3
            //采样间隔 默认是 3
            val samplingInterval = intent.getIntExtra("samplingInterval", 3)
            //上报间隔 默认是 3
            val uploadInterval = intent.getIntExtra("uploadInterval", 3)

            checkGuard()
            if (trackReport == null) {
                trackReport = T3TrackReport.getInstance()
            }

            logDefault(TAG, "开始上报定位数据 samplingInterval = $samplingInterval" + "，uploadInterval=" + uploadInterval)
            trackReport!!.startPassenger(samplingInterval, uploadInterval)
        } else {
            // With no intent there is no order or uuid, so this branch only keeps the foreground
            // notification, which opens MainActivity.
            startForeground(1, getNotification(""))
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent. Reporting then resumes with the same order, uuid and intervals.
        return Service.START_REDELIVER_INTENT
    }

    companion object {

        private val TAG = "LocationAndReportService"

        /**
         * Static accessor that returns the trackReport of the given instance, null before the
         * first start command or after destroy.
         */
        @JvmStatic
        fun getTrackReport(locationAndReportService: LocationAndReportService): T3TrackReport? {
            checkGuard()
            return locationAndReportService.trackReport
        }


        /**
         * Static accessor that returns the route status of the given instance, 1 until a start
         * command supplies a valid number.
         */
        @JvmStatic
        fun getRouteStatus(locationAndReportService: LocationAndReportService): Int {
            checkGuard()
            return locationAndReportService.routeStatus
        }

        // Notifies the guard listener for modes "0".."4", otherwise detaches it
        private fun checkGuard() {
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
        }
    }

}
