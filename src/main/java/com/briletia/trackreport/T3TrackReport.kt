/*
 * Collects location samples for a passenger and a driver on a shared one-second timer, batches
 * them, and sends each batch as JSON over a socket, storing it in a local database instead when
 * the socket is reported down. Callers log in to set the user id, vin and device type, push
 * positions, speed and camera data through the update methods, and start or stop each report
 * stream; every timer tick reads those fields afresh. Passenger rows saved offline are reloaded
 * once the socket is connected and a user id is set, resent in groups of 100 every three seconds,
 * then deleted. Driver rows saved offline are handed back only through a callback and removed by
 * an explicit delete call. Camera updates separately trigger a speed-limit upload, limited to one
 * per minimum interval.
 */
package com.briletia.trackreport

import android.annotation.SuppressLint
import android.text.TextUtils

import com.google.gson.Gson
import com.socks.library.KLog
import com.t3.socket.T3SocketClient
import com.t3.socket.common.MessageType
import com.briletia.trackreport.common.LogExtHelper
import com.briletia.trackreport.common.TrackReportHost
import com.briletia.trackreport.database.CameraInfo
import com.briletia.trackreport.database.CommonTrackReportEntity
import com.briletia.trackreport.database.LatLng
import com.briletia.trackreport.database.NewTrackReportEntity
import com.briletia.trackreport.database.TrackReportDataSource
import com.briletia.trackreport.database.TrackReportDatabaseInjection
import com.briletia.trackreport.database.TrackReportDriverInfoEntity
import com.briletia.trackreport.database.TrackReportPassengerInfoEntity
import com.briletia.trackreport.network.TrackReportNetWork

import f.j.init.AppContext

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.pow

/**
 * One shared instance holds all session state; the two start flags decide which branches each
 * timer tick runs, while a single timer subscription serves both streams.
 */
class  T3TrackReport {

    /**
     * Value of dataType in the socket envelope: new for live batches from the timer, old for
     * passenger rows resent from the database.
     */
    private val DATA_TYPE_NEW = 0
    private val DATA_TYPE_OLD = 1

    /**
     * Message names passed to the socket send for passenger and driver batches.
     */
    private val PASSENGER_TRACE = "PASSENGER_TRACE"

    private val DRIVER_LOCATION_UPLOAD = "DRIVER_LOCATION_UPLOAD"

    private var mT3SocketClient: T3SocketClient? = null

    private var mUuid: String? = null
    private var mVin: String? = null

    private var mDeviceType: com.briletia.trackreport.common.DeviceType? = null

    /**
     * Set only through setSocketConnect; it decides whether a batch is sent now or stored, and
     * gates the history resend.
     */
    private var mSocketConnect = false

    /**
     * First point of the last driver batch stored offline, compared against the next offline
     * batch; it starts as a freshly built entity.
     */
    private var mTrackReportDriverInfoEntity: TrackReportDriverInfoEntity = TrackReportDriverInfoEntity()

    /**
     * Database query subscriptions; each is disposed before a new query of the same kind starts,
     * so only one of each runs at a time.
     */
    private var mLoadDriverHistoryDisposable: Disposable? = null
    private var mLoadPassengerHistoryDisposable: Disposable? = null


    /**
     * The shared one-second timer; null means no timer is running, which startTrackReportTimer
     * checks before creating one.
     */
    private var mDisposable: Disposable? = null
    /**
     * Pacing timer for resending passenger history, replaced on each new history load.
     */
    private var passengerSendMsgDisposable: Disposable? = null
    private var driverSendMsgDisposable: Disposable? = null
    /**
     * Latest fix from updateCoordinate or updateCoordinate4Passenger; while it is null the timer
     * ticks do nothing.
     */
    private var mLatLng: LatLng? = null
    private var mCarSpeed = 0f
    private var mDirection = 0f
    /**
     * Buffers filled on sampling ticks and cleared by the send methods once a batch is sent or
     * stored.
     */
    private val mDriverTrackReportInfoList = ArrayList<TrackReportDriverInfoEntity>()
    private val mPassengerTrackReportInfoList = ArrayList<TrackReportPassengerInfoEntity>()
    private var isStartPassengerTrackReport = false
    private var isStartDriverTrackReport = false

    //单位：秒
    private var mPassengerSamplingInterval = 3
    /**
     * Sampling and upload intervals count ticks of the one-second timer, so a value of 3 samples
     * on ticks 0, 3, 6 and so on.
     */
    private var mPassengerUploadInterval = 3
    private var mDriverSamplingInterval = 3
    private var mDriverUploadInterval = 3
    /**
     * Minimum real seconds between speed-limit uploads, and the camera distance at or below which
     * overspeeding counts; the start methods accept only values from 8 upward and above 100 for
     * these.
     */
    private var mOverspeedUploadInterval = 8
    private var mOverspeedDistance = 100

    /**
     * Speed limit and distance of the camera picked by the last non-empty updateCameraInfo call;
     * an empty or null list leaves them unchanged.
     */
    private var mCameraSpeed = 0
    private var mCameraDistance = 0


    private var mTrackReportHost: String = "https://metrics.example"


    /**
     * Time of the last allowed speed-limit upload; 0 means none yet, so the first check passes.
     */
    private var mOverSpeedUploadLimitTime: Long = 0L

    /**
     * Obtained once when the instance is built; the send and history paths dereference it
     * directly.
     */
    private var mDataSource: TrackReportDataSource? = null

    companion object {
        const val TAG = "T3TrackReport"
        private var mT3TrackReport: T3TrackReport? = null


        /**
         * 定位类型
         */
        const val LOC_TYPE_GPS = 0
        const val LOC_TYPE_NETWORK = 1
        const val LOC_TYPE_NAVI = 2


        /**
         * Builds the instance lazily on the first call and returns the same one afterwards;
         * building it also obtains the database source.
         */
        @JvmStatic
        fun getInstance() = mT3TrackReport ?: T3TrackReport().also { mT3TrackReport = it }
    }

    init {
        mDataSource = TrackReportDatabaseInjection.provideAddressDataSource(AppContext.getContext())
    }

    class RouteStatus {
        companion object {
            /**
             * 行程中
             */
            const val RIDE = 1

            /**
             * 已送达
             */
            const val SEND_OFF = 3
        }
    }

    /**
     * Splits a list into consecutive chunks of size elements, with a shorter last chunk for any
     * remainder; 250 items with size 100 give the ranges 0-100, 100-200 and 200-250. A null or
     * empty list gives an empty result, and the chunks are subList views of the input.
     */
    private fun <T> averageAssign(list: List<T>?, size: Int): List<List<T>> {
        val listGroup = ArrayList<List<T>>()
        if (list != null && list.size > 0) {
            val remaider = list.size % size
            val number = list.size / size
            for (i in 0 until number) {
                listGroup.add(list.subList(i * size, size * (i + 1)))
            }
            if (remaider > 0) {
                listGroup.add(list.subList(number * size, number * size + remaider))
            }

        }
        return listGroup
    }

    private fun <T> averageAssign2(list: List<T>?, size: Int): List<List<T>> {
        val listGroup = ArrayList<List<T>>()
        if (list != null && list.size > 0) {
            val remaider = list.size % size
            val number = list.size / size
            if (number > 0) {
                for (i in 0 until number) {
                    listGroup.add(list.subList(i * size, size * (i + 1)))
                }
                val value = number * size
                listGroup.add(list.subList(value, value + remaider))
            } else {
                listGroup.add(list)
            }
        }
        return listGroup
    }

    /**
     * 配置环境
     */
    fun configEnv(host: TrackReportHost) {
        // Resolves the host value to a URL; getTrackReportHost returns the last one set.
        mTrackReportHost = TrackReportHost.getHostUrl(host)
    }

    fun getTrackReportHost() = mTrackReportHost

    fun setSocketConnect(socketConnect: Boolean) {
        // A change to connected triggers the passenger history resend when a user id is already
        // set; with false, only the flag changes, since loadHistoryMessageAndSend checks both.
        mSocketConnect = socketConnect
        loadHistoryMessageAndSend()
    }

    /**
     * 登陆之后执行
     */
    fun login(uuid: String?, deviceType: com.briletia.trackreport.common.DeviceType?, t3SocketClient: T3SocketClient?) {
        mUuid = uuid
        // This overload leaves the vin empty, so driver ticks skip sampling until updateVin
        // supplies one.
        mVin = ""
        mT3SocketClient = t3SocketClient
        mDeviceType = deviceType
        // Resends stored passenger history if the socket was already reported connected.
        loadHistoryMessageAndSend()
    }

    fun updateVin(vin: String?) {
        mVin = vin
    }

    /**
     * 登陆之后执行
     */
    fun login(uuid: String?, vin: String?, deviceType: com.briletia.trackreport.common.DeviceType?, t3SocketClient: T3SocketClient?) {
        mUuid = uuid
        mVin = vin
        mT3SocketClient = t3SocketClient
        mDeviceType = deviceType
        loadHistoryMessageAndSend()
    }


    /**
     * Dropping the fix pauses all sampling and camera-triggered uploads until the next coordinate
     * update.
     */
    fun clearCoordinate() {
        mLatLng = null
    }

    /**
     * 退出登陆之后执行
     */
    fun logout() {
        // Clears identity and stops the timer; buffered points not yet sent stay in the lists, and
        // the last coordinate is kept.
        mVin = ""
        mUuid = ""
        isStartDriverTrackReport = false
        isStartPassengerTrackReport = false
        mDisposable?.dispose()
        mDisposable = null
    }

    /**
     * 开始乘客上报
     */
    fun startPassenger() {
        // Without a user id nothing starts; the timer is shared, so starting passenger reporting
        // while driver reporting runs reuses the existing timer.
        if (!TextUtils.isEmpty(mUuid)) {
            isStartPassengerTrackReport = true
            startTrackReportTimer()
        } else {
            KLog.e(TAG, "uuid码为空，请先执行登录接口传参是否正确")
        }
    }

    /**
     * 开始乘客上报
     * 采集和上报间隔大于3秒时才生效
     */
    fun startPassenger(passengerSamplingInterval: Int, passengerUploadInterval: Int) {
        // Values of 3 or less are ignored and the previous interval stays, so this method can
        // never set an interval below 3.
        if (passengerSamplingInterval > 3) {
            mPassengerSamplingInterval = passengerSamplingInterval
        }
        if (passengerUploadInterval > 3) {
            mPassengerUploadInterval = passengerUploadInterval
        }
        if (!TextUtils.isEmpty(mUuid)) {
            isStartPassengerTrackReport = true
            startTrackReportTimer()
        } else {
            KLog.e(TAG, "uuid码为空，请先执行登录接口传参是否正确")
        }
    }

    /**
     * 开始上报司机数据
     * 采集和上报设置，默认为3秒一次
     */
    fun startDriver(samplingInterval: Int, uploadInterval: Int, overspeedDistance: Int) {
        // Intervals are taken as given here, unlike startPassenger; the running timer reads them
        // on every tick, so new values apply at once.
        mDriverSamplingInterval = samplingInterval
        mDriverUploadInterval = uploadInterval
        // Only distances above 100 replace the current overspeed distance.
        if (overspeedDistance > 100) {
            mOverspeedDistance = overspeedDistance
        }
        // An empty vin is only logged; the timer still starts, but each tick skips the driver
        // branch until a vin is set.
        if (TextUtils.isEmpty(mVin)) {
            LogExtHelper.write(TAG, "vin码为空，请先执行登录接口传参是否正确")
        }
        isStartDriverTrackReport = true
        startTrackReportTimer()
    }

    /**
     * 采集和上报设置，默认为3秒一次
     * 设置上报超速时间间隔
     * 默认（8秒）上报一次
     */
    fun startDriver(samplingInterval: Int, uploadInterval: Int, overspeedDistance: Int, overspeedUploadInterval: Int) {
        mDriverSamplingInterval = samplingInterval
        mDriverUploadInterval = uploadInterval
        if (overspeedDistance > 100) {
            mOverspeedDistance = overspeedDistance
        }
        // Upload intervals under 8 seconds are ignored.
        if (overspeedUploadInterval >= 8) {
            mOverspeedUploadInterval = overspeedUploadInterval
        }
        if (TextUtils.isEmpty(mVin)) {
            LogExtHelper.write(TAG, "vin码为空，请先执行登录接口传参是否正确")
        }
        isStartDriverTrackReport = true
        startTrackReportTimer()
    }

    /**
     * 停止上报
     */
    fun stopAll() {
        // Stops both streams and the shared timer together.
        isStartDriverTrackReport = false
        isStartPassengerTrackReport = false
        mDisposable?.dispose()
        mDisposable = null
    }

    /**
     * 停止乘客上报
     */
    fun stopPassenger() {
        // The shared timer is kept while driver reporting still needs it.
        isStartPassengerTrackReport = false
        if (!isStartDriverTrackReport) {
            mDisposable?.dispose()
            mDisposable = null
        }
    }

    /**
     * 更新司机采集和上报间隔
     */
    fun updateSamplingInterval(passengerSamplingInterval: Int, passengerUploadInterval: Int) {
        // Applies to the running timer from its next tick, since each tick reads these fields.
        mDriverSamplingInterval = passengerSamplingInterval
        mDriverUploadInterval = passengerUploadInterval
    }

    /**
     * 停止司机上报
     */
    fun stopDriver() {
        isStartDriverTrackReport = false
        if (!isStartPassengerTrackReport) {
            mDisposable?.dispose()
            mDisposable = null
        }
    }

    /**
     * 更新地图的坐标数据
     */
    fun updateCoordinate(latitude: Double, longitude: Double, altitude: Double, accuracy: Float, locatetime: Long, locType: Int) {
        // A fix set here carries routeStatus -1, which passenger samples then copy.
        mLatLng = LatLng(latitude, longitude, altitude, accuracy, locatetime, locType, -1)
    }

    /**
     * 更新地图的坐标数据
     */
    fun updateCoordinate4Passenger(latitude: Double, longitude: Double, altitude: Double, accuracy: Float, locatetime: Long, locType: Int, routeStatus: Int) {
        // routeStatus is copied into each later passenger sample until the next coordinate update.
        mLatLng = LatLng(latitude, longitude, altitude, accuracy, locatetime, locType, routeStatus)
    }

    /**
     *更新车辆速度和行驶的方向
     */
    fun updateCarInfo(speed: Float, direction: Float) {
        // Read by driver sampling and by the overspeed check.
        mCarSpeed = speed
        mDirection = direction
    }

    /**
     * 取限速最高的摄像头信息，没有限速大于0的摄像头时取第一个
     */
    private fun checkCameraInfo(cameraInfos: List<CameraInfo>): CameraInfo {
        val cameraInfo: CameraInfo
        var index = 0
        var speed = 0
        // Only a strictly greater positive speed moves the index, so ties keep the earliest camera
        // and a list with no positive speed returns element 0; speeds 0, 60, 80, 80 pick index 2.
        for (i in 0 until cameraInfos.size) {
            if (cameraInfos[i].cameraSpeed > 0) {
                if (cameraInfos[i].cameraSpeed > speed) {
                    speed = cameraInfos[i].cameraSpeed
                    index = i
                }
            }
        }
        cameraInfo = cameraInfos[index]
        return cameraInfo
    }

    /**
     * 地图是否有摄像头数据
     * 检测摄像头的速度是否大于0
     * 然后判断是否超速
     */
    fun updateCameraInfo(navigationInfos: List<CameraInfo>?) {
        // Camera values are stored even when driver reporting is off, so the overspeed check can
        // use them once it starts.
        if (navigationInfos != null && navigationInfos.isNotEmpty()) {
            val cameraInfo = checkCameraInfo(navigationInfos)
            mCameraSpeed = cameraInfo.cameraSpeed
            mCameraDistance = cameraInfo.cameraDistance
            if (!isStartDriverTrackReport) return

            // The interval check runs only once overspeed is found, and passing it records the
            // time even when no coordinate is available below.
            if (isOverspeed()) {
                KLog.d(TAG, "已经超速...........")
                if (isNeedUploadOverSpeedLimit()) {
                    KLog.d(TAG, "需要上报超速限制...........")
                    // This needs a coordinate. If a camera update arrives before updateCoordinate,
                    // or after clearCoordinate, mLatLng is null and nothing is uploaded.
                    val latLng = mLatLng
                    if (latLng != null) {
                        TrackReportNetWork.uploadSpeedLimit(mVin, latLng.latitude, latLng.longitude, mCarSpeed, mCameraSpeed, mCameraDistance)
                    }
                }
            }
        }
    }

    /**
     * 判断现在速度是否大于摄影设置的速度
     */
    private fun isOverspeed(): Boolean {
        //没有速度视为不超速
        if (mCameraSpeed <= 0) {
            return false
        }
        // Both conditions must hold: with the default distance of 100, a camera 80 away limited to
        // 60 and a car at 62 counts as overspeeding, while the same car 120 away from the camera
        // does not.
        return mCameraDistance <= mOverspeedDistance && mCarSpeed >= mCameraSpeed
    }

    /**
     * 启动每秒一次的定时器，按间隔采集和上报
     */
    private fun startTrackReportTimer() {
        // Repeated start calls share one timer; the error handler resets the field so a later
        // start can rebuild it.
        if (null == mDisposable) {
            KLog.d(TAG, "开始执行...........")
            // interval emits 0, 1, 2 and so on once a second, and each tick number is tested
            // against the intervals below; with sampling 3 and upload 6, points are sampled on
            // ticks 0, 3 and 6 and batches sent on ticks 0 and 6.
            mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({
                val latLng = mLatLng
                if (latLng != null) {
                    if (isStartPassengerTrackReport) {
                        KLog.d(TAG, "开始执行乘客采集和上报...........")
                        // 检测采样频率
                        if (it % mPassengerSamplingInterval == 0L) {
                            val trackReportPassengerInfoEntity = TrackReportPassengerInfoEntity()
                            trackReportPassengerInfoEntity.latitude = latLng.latitude
                            trackReportPassengerInfoEntity.longitude = latLng.longitude
                            trackReportPassengerInfoEntity.accuracy = latLng.accuracy
                            trackReportPassengerInfoEntity.altitude = latLng.altitude.toFloat()
                            trackReportPassengerInfoEntity.routeStatus = latLng.routeStatus
                            // locatetime is the sampling time, not the time carried by the fix.
                            trackReportPassengerInfoEntity.locatetime = System.currentTimeMillis()
                            trackReportPassengerInfoEntity.coordsys = 1
                            trackReportPassengerInfoEntity.uuid = mUuid
                            // transId joins the current milliseconds with a random whole number
                            // from 100000 to 999999, so a 13-digit millisecond count gives a
                            // 19-digit Long.
                            trackReportPassengerInfoEntity.transId = (System.currentTimeMillis().toString() + "" + (10.0.pow(5.0) * (Math.random() * 9 + 1)).toInt()).toLong()
                            mPassengerTrackReportInfoList.add(trackReportPassengerInfoEntity)
                        }

                        // 检测上报频率
                        if (it % mPassengerUploadInterval == 0L) {
                            sendPassengerMessage(mPassengerTrackReportInfoList, false)
                        }

                    }

                    // Driver sampling also needs a non-empty vin, so a driver start without one
                    // keeps ticking with this branch skipped.
                    if (isStartDriverTrackReport && !TextUtils.isEmpty(mVin)) {
                        // 检测采样频率
                        if (it % mDriverSamplingInterval == 0L) {
                            val trackReportDriverInfoEntity = TrackReportDriverInfoEntity()
                            trackReportDriverInfoEntity.latitude = latLng.latitude
                            trackReportDriverInfoEntity.longitude = latLng.longitude
                            trackReportDriverInfoEntity.accuracy = latLng.accuracy
                            trackReportDriverInfoEntity.altitude = latLng.altitude.toFloat()
                            trackReportDriverInfoEntity.locType = latLng.locType
                            trackReportDriverInfoEntity.speed = mCarSpeed
                            trackReportDriverInfoEntity.direction = mDirection
                            trackReportDriverInfoEntity.coordsys = 1
                            trackReportDriverInfoEntity.locatetime = System.currentTimeMillis()
                            trackReportDriverInfoEntity.vin = mVin
                            trackReportDriverInfoEntity.transId = (System.currentTimeMillis().toString() + "" + (10.0.pow(5.0) * (Math.random() * 9 + 1)).toInt()).toLong()
                            mDriverTrackReportInfoList.add(trackReportDriverInfoEntity)
                        }

                        // 检测上报频率
                        if (it % mDriverUploadInterval == 0L) {
                            sendDriverMessage(mDriverTrackReportInfoList)
                        }
                    }
                }
            }, {
                // Clearing the field lets the next start call create a fresh timer after an error
                // ends this one.
                KLog.e(it)
                mDisposable = null
            })

        }
    }

    private fun loadHistoryMessageAndSend() {
        // Both a connected socket and a user id are required; setSocketConnect and each login call
        // this, so whichever arrives last starts the resend.
        if (mSocketConnect && !TextUtils.isEmpty(mUuid)) {
            loadPassengerHistoryMessageAndSend()
        }
    }


    @SuppressLint("CheckResult")
    private fun loadPassengerHistoryMessageAndSend() {
        // Any earlier query is cancelled so that a reconnect or login starts one fresh load.
        if (null != mLoadPassengerHistoryDisposable) {
            mLoadPassengerHistoryDisposable!!.dispose()
            mLoadPassengerHistoryDisposable = null
        }
        // 乘客采集的历史数据上报
        if (mDataSource != null) {
            KLog.d(TAG, "乘客 查询记录")
            mLoadPassengerHistoryDisposable = mDataSource!!.loadTrackReportPassengerInfos(mUuid).subscribe {
                KLog.d(TAG, "乘客 查询记录数 before " + (it?.size ?: "-1"))
                // Rows are split into groups of 100, so 250 stored rows become three messages.
                val trackReportPassengerInfoEntities = averageAssign(it, 100)
                KLog.d(TAG, "乘客 查询记录数 after " + (trackReportPassengerInfoEntities?.size ?: "-1"))
                // A resend already in progress is stopped before the new one starts.
                passengerSendMsgDisposable?.dispose()
                if (trackReportPassengerInfoEntities != null) {
                    // The first group goes out after three seconds and another every three seconds
                    // after; tick n sends group n, and the tick equal to the group count ends the
                    // timer.
                    passengerSendMsgDisposable = Observable.interval(3, 3, TimeUnit.SECONDS).subscribe {
                        if (it >= trackReportPassengerInfoEntities.size) {
                            passengerSendMsgDisposable?.dispose()
                        } else {
                            KLog.d(TAG, "乘客 开始上报 ... ")
                            // isOld marks the batch as old and deletes those rows after the send
                            // call; while offline, the rows stay for a later load.
                            sendPassengerMessage(trackReportPassengerInfoEntities[("" + it).toInt()], true)
                        }
                    }
                }
            }
        }
    }


    /**
     * Loads the driver rows stored for the current vin and hands them to the callback.
     */
    @SuppressLint("CheckResult")
    fun getDriverTrackReportInfoList(back: dataBaseCallBack?) {
        KLog.d(TAG, "车主 查询记录")
        if (null != mLoadDriverHistoryDisposable) {
            mLoadDriverHistoryDisposable!!.dispose()
            mLoadDriverHistoryDisposable = null
        }
        if (mDataSource != null) {
            KLog.d(TAG, "司机 查询记录开始:" + System.currentTimeMillis())
            // The query runs on the io scheduler and the callback on the main thread; an empty or
            // null result reaches the callback as null.
            mLoadDriverHistoryDisposable = mDataSource!!.loadTrackReportDriverInfos(mVin)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        KLog.d(TAG, "司机 查询记录数 " + (it?.size ?: "-1"))
                        if (!it.isNullOrEmpty()) {
                            back?.getDataBase(it)
                        } else {
                            back?.getDataBase(null)
                        }
                        // The subscription is released after the first delivered result.
                        mLoadDriverHistoryDisposable?.dispose()
                        mLoadDriverHistoryDisposable =null
                    }
            // This logs right after subscribing; the query result arrives later in the subscriber.
            KLog.d(TAG, "司机 查询记录结束:" + System.currentTimeMillis())
        }

    }

    @SuppressLint("CheckResult")
    fun deleteDriverTrackReportInfoList() {
        // Removes the stored driver rows matching the current vin.
        mDataSource!!.deleteTrackReportDriverInfos(mVin)
    }


    /**
     * 发送司机上报的信息
     */
    private fun sendDriverMessage(driverList: MutableList<TrackReportDriverInfoEntity>?) {
        // Each sample is copied into a wire entity with direction, speed and locType; vin and
        // transId are set only on the envelope.
        val newTrackReportEntities = ArrayList<NewTrackReportEntity>()
        if (driverList != null && driverList.size > 0) {
            for (item in driverList) {
                KLog.d(TAG, "vin : " + item.vin.toString())
                val trackReportEntity = NewTrackReportEntity()
                trackReportEntity.direction = item.direction
                trackReportEntity.latitude = item.latitude
                trackReportEntity.longitude = item.longitude
                trackReportEntity.speed = item.speed
                trackReportEntity.locatetime = item.locatetime
                trackReportEntity.altitude = item.altitude
                trackReportEntity.coordsys = item.coordsys
                trackReportEntity.accuracy = item.accuracy
                trackReportEntity.locType = item.locType
                newTrackReportEntities.add(trackReportEntity)
            }

            val g = Gson()
            // When connected, the points go out as one JSON array inside the payload string of an
            // envelope carrying device type, vin and user id.
            if (mSocketConnect) {
                val trackReportEntity = CommonTrackReportEntity()
                trackReportEntity.payload = g.toJson(newTrackReportEntities)
                trackReportEntity.dataType = DATA_TYPE_NEW
                trackReportEntity.deviceType = com.briletia.trackreport.common.DeviceType.getDeviceType(mDeviceType)
                trackReportEntity.version = "0.0.1"
                trackReportEntity.transId = (System.currentTimeMillis().toString() + "" + (10.0.pow(5.0) * (Math.random() * 9 + 1)).toInt()).toLong()
                trackReportEntity.vin = mVin
                trackReportEntity.userId = mUuid
                LogExtHelper.write(TAG, "司机上报数据" + g.toJson(trackReportEntity))
                T3SocketClient.sendMessage(g.toJson(trackReportEntity), MessageType.CUSTOM, DRIVER_LOCATION_UPLOAD, null)
                newTrackReportEntities.clear()

            } else {
                // Offline driver batches are stored only when the first point differs in
                // latitude or longitude from the last stored first point. A batch that repeats
                // the position on both axes is dropped, yet the list is still cleared below.
                if (mTrackReportDriverInfoEntity != null &&
                        (mTrackReportDriverInfoEntity.latitude!= driverList[0].latitude ||
                        mTrackReportDriverInfoEntity.longitude!= driverList[0].longitude)
                ) {
                    mTrackReportDriverInfoEntity = driverList[0]
                    LogExtHelper.write(TAG, "司机补传数据入库" + g.toJson(driverList[0]))
                    mDataSource!!.insertTrackReportDriverInfos(driverList)
                }
            }
            // The buffer is cleared on both the connected and the offline path.
            mDriverTrackReportInfoList.clear()
        }
    }

    /**
     * 发送乘客上报信息
     */
    private fun sendPassengerMessage(passengerList: List<TrackReportPassengerInfoEntity>?, isOld: Boolean) {

        val trackReportEntities = ArrayList<NewTrackReportEntity>()

        if (passengerList != null && passengerList.size > 0) {
            // Passenger points carry routeStatus but no locType, unlike the driver batch.
            for (item in passengerList) {
                val trackReportEntity = NewTrackReportEntity()
                trackReportEntity.direction = item.direction
                trackReportEntity.latitude = item.latitude
                trackReportEntity.longitude = item.longitude
                trackReportEntity.speed = item.speed
                trackReportEntity.locatetime = item.locatetime
                trackReportEntity.altitude = item.altitude
                trackReportEntity.accuracy = item.accuracy
                trackReportEntity.coordsys = item.coordsys
                trackReportEntity.routeStatus = item.routeStatus
                trackReportEntities.add(trackReportEntity)
            }

            if (mSocketConnect) {
                val trackReportEntity = CommonTrackReportEntity()
                val g = Gson()
                trackReportEntity.payload = g.toJson(trackReportEntities)
                // Old marks rows resent from the database, new marks a live batch from the timer.
                trackReportEntity.dataType = if (isOld) DATA_TYPE_OLD else DATA_TYPE_NEW
                trackReportEntity.deviceType = com.briletia.trackreport.common.DeviceType.getDeviceType(mDeviceType)
                trackReportEntity.version = "0.0.1"
                trackReportEntity.transId = (System.currentTimeMillis().toString() + "" + (10.0.pow(5.0) * (Math.random() * 9 + 1)).toInt()).toLong()
                trackReportEntity.userId = mUuid
                KLog.d(TAG, "乘车人上报数据" + g.toJson(trackReportEntity))
                T3SocketClient.sendMessage(g.toJson(trackReportEntity), MessageType.CUSTOM, PASSENGER_TRACE, null)
                // After sending, old rows are deleted from the database and a live batch is
                // dropped from the buffer.
                if (isOld) {
                    mDataSource!!.deleteTrackReportPassengerInfos(passengerList)
                } else {
                    mPassengerTrackReportInfoList.clear()
                }

            } else if (!isOld) {
                // Offline live batches are saved for the history resend; offline old batches are
                // left as they are in the database.
                mDataSource!!.insertTrackReportPassengerInfos(passengerList)
                mPassengerTrackReportInfoList.clear()
            }

        }
    }

    /**
     * true 需要上报
     */
    fun isNeedUploadOverSpeedLimit(): Boolean {
        // Whole seconds are compared, so with the default of 8 a gap of 7999 ms gives 7 and
        // returns false, while 8000 ms returns true; each true result records the new time.
        val currentTimeMillis = System.currentTimeMillis()
        if (mOverSpeedUploadLimitTime == 0L) {
            mOverSpeedUploadLimitTime = currentTimeMillis
            return true
        } else if ((currentTimeMillis - mOverSpeedUploadLimitTime) / 1000 >= mOverspeedUploadInterval) {
            mOverSpeedUploadLimitTime = currentTimeMillis
            return true
        }
        return false
    }

    /**
     * Receives the stored driver rows on the main thread, or null when none are stored.
     */
    interface dataBaseCallBack {
        fun getDataBase(data: MutableList<TrackReportDriverInfoEntity>?)
    }

}
