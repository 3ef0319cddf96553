/*
 * Keeps one process-wide cache of the market response and answers whether its task ad applies to a
 * given business line and type. requestTaskAd answers from the cache when it holds an entity.
 * Otherwise it needs a non-empty adCode from the current location and calls requestMarketInfo.
 * That request runs only with location permission and a logged-in user. It stores the result
 * through storeEntity and then forwards it. Most entry points and network callbacks first call
 * checkPendingRequest, which may invoke or clear the handler in PendingRequestHolder.
 */
package app.business.market

import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.config.ApiConfig
import app.log.logDefault
import app.net.callback.NetCallback
import app.permission.PermissionManager
import guard.PendingRequestHolder
import app.common.AppCommonUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.market.MarketEntity

/**
 * cachedEntity is the only instance state, written by storeEntity and cleared when
 * requestMarketInfo cannot run.
 */
class MarketManager {
    @JvmField
    var cachedEntity: MarketEntity? = null

    companion object {
        @JvmField
        @Volatile
        var instance: MarketManager? = null

        @JvmStatic
        fun getInstance(): MarketManager? {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a manager.
                synchronized(MarketManager::class.java) {
                    if (instance == null) {
                        instance = MarketManager()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun storeEntity(manager: MarketManager, entity: MarketEntity?): MarketEntity? {
            checkPendingRequest()
            // Overwrites the cache even with null, so a 200 response without data empties it.
            manager.cachedEntity = entity
            return entity
        }

        // Passes the pending request to its handler while the state is "0".."4", otherwise drops it
        private fun checkPendingRequest() {
            if (PendingRequestHolder.handler != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.handler!!.handle(arrayOf(1))
                        return
                    }
                }
                // When the mode is one of "0".."4", the handler is kept after being called, so
                // every later check calls it again; in any other mode it is cleared under the
                // shared lock.
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.handler = null
                }
            }
        }
    }

    val adCode: String?
        get() {
            val userCurrentLocation = LocationStore.getUserCurrentLocation()
            // Returns "" both when there is no location and, through the elvis below, when the
            // location has no adCode. Every read logs, so one requestTaskAd call can log it twice.
            val adCode = if (userCurrentLocation != null) userCurrentLocation.adCode else ""
            val concat = "requestMarketInfo.adCode:${adCode}"
            logDefault("MarketManager", concat)

            return adCode ?: ""
        }

    /**
     * Returns the whole task ad, not the matching entry. Example: for bizLine 3 and bizTypes [1,
     * 2], an entry with expandBizLine 3 and bizType 2 returns taskAd. Entries with expandBizLine
     * 4, and null entries, are skipped.
     */
    fun findMatchingTaskAd(bizLine: Int, bizTypes: List<Int>): MarketEntity.TaskAd? {
        val cachedEntity = this.cachedEntity
        if (cachedEntity == null) {
            return null
        }
        if (AppCommonUtils.isEmptyCollection(bizTypes)) {
            return null
        }
        val taskAd = cachedEntity.taskAd
        if (null === taskAd) {
            return null
        }
        if (AppCommonUtils.isEmptyCollection(taskAd.bizIds)) {
            return null
        }
        for (bizId in taskAd.bizIds!!) {
            bizId?.let {
                if (bizLine == bizId.expandBizLine) {
                    if (bizTypes.contains(bizId.bizType)) {
                        return taskAd
                    }
                }
            }
        }
        return null
    }

    /**
     * Same scan as findMatchingTaskAd but for a single type; it reports only whether a match
     * exists.
     */
    fun hasMatchingBizLine(bizLine: Int, bizType: Int): Boolean {
        checkPendingRequest()
        val cachedEntity = this.cachedEntity
        if (cachedEntity == null) {
            return false
        }
        val taskAd = cachedEntity.taskAd
        if (taskAd == null) {
            return false
        }
        if (AppCommonUtils.isEmptyCollection(taskAd.bizIds)) {
            return false
        }
        for (bizId in taskAd.bizIds!!) {
            bizId?.let {
                if (bizLine == bizId.expandBizLine) {
                    if (bizId.bizType == bizType) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun requestTaskAd(bizLine: Int, bizTypes: List<Int>, listener: TaskAdListener?) {

        // With no listener there is nobody to answer, so nothing is requested.
        if (listener == null) {
            logDefault("MarketManager", "getTaskAd, callback is null.")
            return
        }
        if (AppCommonUtils.isEmptyCollection(bizTypes)) {
            listener.onTaskAdSelected(null)
            return
        }
        // Any cached entity is answered from, even if it yields no match; no refresh is made.
        if (cachedEntity != null) {
            logDefault("MarketManager", "getTaskAd, from cache.")
            val taskAd = this.findMatchingTaskAd(bizLine, bizTypes)
            listener.onTaskAdSelected(taskAd)
            return
        }
        val adCode = this.adCode
        // Without an adCode the request would carry no location, so the answer is null without any
        // network call.
        if (AppCommonUtils.isEmptyString(adCode)) {
            logDefault("MarketManager", "getTaskAd, adCode is null.")
            listener.onTaskAdSelected(null)
            return
        }
        this.requestMarketInfo(object : NetCallback<MarketEntity> {

            override fun onComplete(requestTag: String) {
                checkPendingRequest()
            }

            override fun onError(requestTag: String, code: Int, msg: String) {
                checkPendingRequest()
                listener.onTaskAdSelected(null)
            }

            override fun onStart(requestTag: String) {
                checkPendingRequest()
            }

            override fun onSuccess(requestTag: String, code: Int, data: MarketEntity?, msg: String) {
                checkPendingRequest()
                checkPendingRequest()

                // Only a 200 with data refreshes the cache before matching. The match reads the
                // stored cache, not data directly.
                if (200 == code && data != null) {
                    storeEntity(this@MarketManager, data)
                    checkPendingRequest()
                    val matchingTaskAd = this@MarketManager.findMatchingTaskAd(bizLine, bizTypes)
                    listener.onTaskAdSelected(matchingTaskAd)

                    return
                }
                // This calls the anonymous object's own onError, so the listener gets null.
                // Example: code 500 leads to onTaskAdSelected(null). So does the
                // 200-with-null-data reply that requestMarketInfo sends when it cannot run.
                this.onError(requestTag, code, msg)
            }
        })
    }

    fun requestMarketInfo(callback: NetCallback<MarketEntity>?) {
        checkPendingRequest()
        val permissionGranted = PermissionManager.isPermissionGranted(PermissionType.LOCATION)

        if (permissionGranted && ServiceRouter.isLoggedIn()) {
            logDefault("MarketManager", "requestMarketInfo->v1/task/slr")
            val path = "v1/task/slr"
            val apiPrefix = "passenger-activity-api/api/"
            var sb = StringBuilder()
            sb = sb.append(ApiConfig.instance.baseUrl)
            sb = sb.append(apiPrefix)
            sb = sb.append(path)
            val url = sb.toString()
            val map = ModelNetMap(url, "")
            // The adCode is read again here and is not checked for emptiness, unlike in
            // requestTaskAd.
            map.put("adCode", this.adCode)
            val api = AppCommonUtils.getMemberApi()
            val netCallback = object : NetCallback<MarketEntity> {

                override fun onComplete(requestTag: String) {
                    checkPendingRequest()
                    callback?.onComplete(requestTag)
                }

                override fun onError(requestTag: String, code: Int, msg: String) {
                    checkPendingRequest()
                    logDefault("MarketManager", "requestMarketInfo, fail, errorCode : $code")
                    callback?.onError(requestTag, code, msg)
                }

                override fun onStart(requestTag: String) {
                    checkPendingRequest()
                    callback?.onStart(requestTag)
                }

                override fun onSuccess(requestTag: String, code: Int, data: MarketEntity?, msg: String) {
                    checkPendingRequest()
                    checkPendingRequest()

                    // Any 200 is stored as-is, including null data, before the caller's callback
                    // runs.
                    if (200 == code) {
                        logDefault("MarketManager", "requestMarketInfo, success")
                        storeEntity(this@MarketManager, data)
                        callback?.onSuccess(requestTag, code, data, msg)
                        return
                    }

                    // Non-200 responses go through the error path, which logs the code and
                    // forwards it to the caller.
                    onError(requestTag, code, msg)
                }
            }
            api.request(map, netCallback)
            return
        }
        // Clearing the cache makes the next requestTaskAd skip the cache and retry this request
        // instead of reusing an old entity.
        this.cachedEntity = null
        logDefault("MarketManager", "requestMarketInfo.cb->isLogin:${ServiceRouter.isLoggedIn()}, hasPermission:${permissionGranted}")
        val isLogin = ServiceRouter.isLoggedIn()
        val message = "isLogin:${isLogin}, hasPermission:${permissionGranted}"
        // The denial is reported as success with code 200 and null data, with the login and
        // permission state in msg. Callers must tell it apart by the null data.
        callback!!.onSuccess("", 200, null, message)
    }
}
