/*
 * Builds one network client per API root, each with its own service, headers, request ids and a
 * download queue, and keeps those clients in a companion registry keyed by base URL, with one
 * registered as the default. post and put each create a request id, build the headers and send the
 * body on the io scheduler. Results come back on the main thread through a ResponseObserver, which
 * gets the callback's generic type and the response field names. download keeps one task in the
 * record manager at a time and parks further calls in pendingDownloads. A running download passes
 * its events through a chain of mappers into DownloadObserver.
 */
package app.net.client

import app.common.AppCommonUtils
import app.log.logWithDefaultType
import app.net.NetworkConfig
import app.net.RequestDispatcher
import app.net.callback.DownloadProtocol
import app.net.callback.DownloadStatus
import app.net.callback.NetCallback
import app.net.callback.NetRequest
import app.net.callback.toNetError
import app.net.callback.RequestProvider
import app.network.request.RequestRegistry
import app.network.request.ResponseObserver
import com.t3.network.common.IModelProtocol
import com.t3.network.common.NetHeader
import download.event.DownloadCompletedEvent
import download.record.DownloadCleanup
import download.record.DownloadFlatMapper
import download.record.DownloadRecordManager
import download.record.DownloadTypeMapper
import download.record.DownloadTypeResolver
import download.task.DownloadMission
import download.task.DownloadTask
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

/**
 * One handler exists per NetworkConfig; the companion wraps each in a RequestDispatcher before
 * handing it out.
 */
class NetRequestHandler(netApi: NetworkConfig) {
  companion object {
    /**
     * Returns the companion itself, so callers can write instance.getProvider(...).
     */
    val instance: Companion get() = this

    private val callbackSimpleName = NetCallback::class.java.simpleName
    @Volatile
    private var provider: RequestDispatcher? = null
    /**
     * Keyed by exact base URL; providerMap returns this same map, not a copy.
     */
    val providers = mutableMapOf<String, RequestDispatcher>()
    val providerMap get() = providers

    @JvmStatic
    fun getProvider(scheme: String?): RequestDispatcher {
      return if (scheme.isNullOrEmpty()) {
        provider ?: throw RuntimeException("NetProvider.init(api,true) first")
      } else {
        providers[scheme] ?: throw RuntimeException("NetProvider.init(api,true) first")
      }
    }

    /**
     * getInstance, get, obtain and create all just delegate to getProvider.
     */
    @JvmStatic
    fun getInstance(scheme: String?): RequestDispatcher = getProvider(scheme)

    @JvmStatic
    fun get(scheme: String?): RequestDispatcher = getProvider(scheme)

    @JvmStatic
    fun obtain(scheme: String?): RequestDispatcher = getProvider(scheme)

    @JvmStatic
    fun create(scheme: String?): RequestDispatcher = getProvider(scheme)

    /** Makes the client of [config] the default one (getProvider(null)), also found by its base URL. */
    @JvmStatic
    fun initMainProvider(config: NetworkConfig) {
      // Sets the default and the map entry to the same dispatcher; a later instantiate with the
      // same baseUrl replaces only the map entry, and the default stays the old one.
      provider = RequestDispatcher(NetRequestHandler(config)).also { providers[config.baseUrl] = it }
    }

    /** Adds a client for another API root, found by getProvider(config.baseUrl). */
    @JvmStatic
    fun instantiate(config: NetworkConfig) {
      // Replaces any dispatcher already stored under this baseUrl and leaves the default
      // untouched.
      providers[config.baseUrl] = RequestDispatcher(NetRequestHandler(config))
    }
  }

  private val commonHeaders = hashMapOf<String, Any>()
  /**
   * Waiting downloads keyed by URL, in insertion order; a URL that is already waiting keeps its
   * first mission.
   */
  internal val pendingDownloads = LinkedHashMap<String, DownloadMission>()
  /**
   * Maps each group name to every id generateRequestId made for it.
   */
  val groupRequestIds = hashMapOf<String, ArrayList<String>>()
  internal val apiService = netApi.retrofit.create(ApiService::class.java)
  /**
   * When this is null, or its request is null, getResponseFields falls back to
   * DefaultResponseFields.
   */
  private var responseFieldsProvider: RequestProvider? = netApi.builder.listener
  internal val sharedHeaderEnabled: Boolean = netApi.proxyEnabled
  val httpClient = netApi.okHttpClient
  private val downloadRecordManager = DownloadRecordManager(apiService)
  val baseUrl = netApi.baseUrl

  fun download(downloadBean: DownloadProtocol, response: NetCallback<DownloadStatus>): String {
    // An empty URL fails at once with requestId "" and code -1, and no id is generated.
    if (downloadBean.downloadUrl.isEmpty()) {
      response.onError("", -1, "url maybe illegal")
      return ""
    }
    // A mission that is already waiting is reused, so the callback passed in this call is not
    // kept.
    var mission = pendingDownloads[downloadBean.downloadUrl]
    if (mission == null) {
      mission = DownloadMission(generateRequestId(downloadBean.group), downloadBean, response)
    }
    // Only one download runs at a time; the others wait in pendingDownloads
    if (!(downloadRecordManager.recordMap.size < 1)) {
      pendingDownloads[downloadBean.downloadUrl] = mission
      return mission.requestId
    }
    val downloadRecordManager = downloadRecordManager
    // The bean is read back from the mission, which may come from an earlier call for the same
    // URL.
    val downloadBean = mission.bean
    val recordMap = downloadRecordManager.recordMap
    val downloadUrl = downloadBean.downloadUrl
    // Storing the task before the chain is built is what makes later calls take the queueing
    // branch above.
    recordMap[downloadUrl] = DownloadTask(
      downloadBean,
      downloadRecordManager.apiService,
      downloadBean.maxThread,
      downloadBean.maxRetryCount
    )
    val downloadRecordBean =
      downloadRecordManager.recordMap[downloadBean.downloadUrl]!!
    val observable: Observable<out Any?>
    // A task that is already complete emits a single DownloadCompletedEvent and skips the type
    // lookup.
    if (downloadRecordBean.isCompleted()) {
      observable = Observable.just(DownloadCompletedEvent(downloadRecordBean))
    } else {
      val typeObservable: Observable<out Any?>
      // Breakpoint support adds a DownloadFlatMapper step after getDownloadType; both branches
      // then pass through DownloadTypeMapper.
      if (downloadBean.supportBreakpoint) {
        val recordUrl = downloadRecordManager
        val localUrl = downloadBean.downloadUrl
        typeObservable =
          downloadRecordManager.getDownloadType(localUrl, downloadRecordBean)
            .flatMap(DownloadFlatMapper(
              recordUrl,
              downloadBean,
              downloadRecordBean
            ))
      } else {
        typeObservable = downloadRecordManager.getDownloadType(
          downloadBean.downloadUrl, downloadRecordBean
        )
      }
      observable = typeObservable.flatMap(
        DownloadTypeMapper(downloadRecordManager, downloadRecordBean)
      )
    }
    // DownloadCleanup gets the manager and bean and runs in doFinally when the stream terminates
    // or is disposed.
    val feedbackObservable = observable.flatMap(
      DownloadTypeResolver.instance
    ).doFinally(DownloadCleanup(downloadRecordManager, downloadBean))
    // Work runs on io and callbacks run on main; QueueDrainAction receives this handler when the
    // subscription ends.
    feedbackObservable.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(QueueDrainAction(this))
      .subscribe(DownloadObserver(mission, response))

    return mission.requestId
  }

  /**
   * The callback's generic type is resolved at call time, so a callback with no resolvable type
   * makes getResponseType throw before anything is sent.
   */
  fun <T> post(model: IModelProtocol, response: NetCallback<T>): String {
    val requestId = generateRequestId(model.group)
    apiService.postBody(
      model.urlOrPath,
      model,
      requestId,
      buildHeaders(model.headers)
    )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        ResponseObserver(
          requestId,
          model,
          this@NetRequestHandler,
          getResponseType(response),
          response,
          getResponseFields()
        )
      )
    return requestId
  }

  /**
   * Without a group the id is ":<uuid>" and is not tracked. Group "feed" gives "feed:<uuid>",
   * which is appended to that group's list.
   */
  fun generateRequestId(group: String?): String {
    if (group.isNullOrEmpty()) return ":${UUID.randomUUID()}"
    val requestId = "$group:${UUID.randomUUID()}"
    var requestIds = groupRequestIds[group]
    if (requestIds == null) {
      requestIds = arrayListOf(requestId)
    } else {
      requestIds.add(requestId)
    }
    groupRequestIds[group] = requestIds
    return requestId
  }

  fun <T> wrapCallback(callback: NetCallback<T>): Type = getResponseType(callback)

  // Walks the callback's class hierarchy for the type argument given to NetCallback
  fun <T> getResponseType(callback: NetCallback<T>): Type {
    var rawType: Class<*>? = callback.javaClass
    var type: Type? = null
    do {
      for (anyType in rawType!!.genericInterfaces) {
        if (anyType is ParameterizedType && (anyType.rawType as Class<*>).simpleName == callbackSimpleName) {
          val realTypes: Array<out Type?> = anyType.actualTypeArguments
          if (realTypes.isNotEmpty()) {
            type = realTypes[0]
          }
          // Stops at the first matching interface even when it has no type arguments, and then
          // moves on to the superclass.
          break
        }
      }
      if (type != null) {
        return type
      }
      rawType = rawType!!.superclass
    } while (rawType != null)
    // type is null here, so checkNotNull throws IllegalStateException.
    return checkNotNull(type)
  }

  fun buildHeaders(header: NetHeader?): Map<String, Any> {
    // With common {token:a}, a header {token:b, x:1} and useCommon set, the result is {token:b,
    // x:1}, because the header's values win. Without useCommon only the header is used.
    val headers = if (header == null || header.isEmpty()) {
      commonHeaders
    } else if (header.useCommon) {
      val temp: MutableMap<String, Any> = hashMapOf()
      temp.putAll(commonHeaders)
      temp.putAll(header)
      temp
    } else {
      header
    }
    // Headers whose value is empty or "null" are left out
    val filteredHeaders = mutableMapOf<String, Any>()
    for (entry in headers) {
      val value = entry.value.toString()
      if (value.isNotEmpty() && value != "null") {
        filteredHeaders[entry.key] = entry.value
      }
    }
    // Always a fresh map, never commonHeaders itself, so callers cannot change the shared headers
    // through it.
    return filteredHeaders.toMutableMap()
  }

  fun getResponseFields(): NetRequest {
    return responseFieldsProvider?.getRequest() ?: DefaultResponseFields()
  }

  /**
   * Same flow as post, but sent through putBody.
   */
  fun <T> put(model: IModelProtocol, response: NetCallback<T>): String {
    val requestId = generateRequestId(model.group)
    apiService.putBody(
      model.urlOrPath,
      model,
      requestId,
      buildHeaders(model.headers)
    )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        ResponseObserver(
          requestId,
          model,
          this@NetRequestHandler,
          getResponseType(response),
          response,
          getResponseFields()
        )
      )
    return requestId
  }

  class DownloadObserver(
    private val mission: DownloadMission,
    private val callback: NetCallback<DownloadStatus>
  ) : Observer<Any> {
    override fun onSubscribe(disposable: Disposable) {
      // Registers the disposable under the mission's id before the start callback fires.
      RequestRegistry.register(mission.requestId, disposable, null)
      logWithDefaultType(
        "network",
        "download start:requestId=${mission.requestId}, url=${mission.bean.downloadUrl}",
        null,
        4
      )
      callback.onStart(mission.requestId)
    }

    override fun onError(throwable: Throwable) {
      val code = toNetError(throwable)
      logWithDefaultType(
        "network",
        "download failure:${throwable.message}, requestId=${mission.requestId}",
        null,
        4
      )
      // The finally block makes sure onComplete, and with it the registry cancel, runs even if the
      // callback's onError throws. Callers therefore see onComplete after an error too.
      try {
        callback.onError(mission.requestId, code.code, code.message ?: "")
      } finally {
        onComplete()
      }
    }

    override fun onComplete() {
      logWithDefaultType("network", "download completed:requestId=${mission.requestId}", null, 4)
      callback.onComplete(mission.requestId)
      RequestRegistry.cancel(mission.requestId, false)
    }

    /**
     * The cast throws ClassCastException for any other element type. The log shows, for example,
     * 512*100/2048 = 25%. Each update reaches onSuccess with code 3 and "downloading".
     */
    override fun onNext(o: Any) {
      val downloadStatus = o as DownloadStatus
      logWithDefaultType(
        "network",
        "downloading:${downloadStatus.downloadSize * 100 / downloadStatus.totalSize}%}",
        null,
        4
      )
      callback.onSuccess(mission.requestId, 3, downloadStatus, "downloading")
    }
  }

  /**
   * Names the response fields "data", "code" and "msg", and passes itself to AppCommonUtils so
   * those names are used there.
   */
  class DefaultResponseFields : NetRequest {
    override fun getUrl(): String = "data"
    override fun getTag(): String = "code"
    override fun getMessage(): String = "msg"

    override fun <T> request(
      callback: NetCallback<T>,
      requestId: String,
      statusCode: Int,
      entry: String,
      contentType: String,
      reference: IModelProtocol,
      protocol: Observable<ResponseBody>?
    ) {
      AppCommonUtils.notifyError(
        this,
        callback,
        requestId,
        statusCode,
        entry,
        contentType,
        reference
      )
    }

    override fun <T> requestWithBody(
      callback: NetCallback<T>,
      requestId: String,
      code: Int,
      o: T?,
      tag: String,
      message: String,
      reference: IModelProtocol,
      protocol: Observable<ResponseBody>?
    ) {
      AppCommonUtils.notifySuccess(
        this,
        callback,
        requestId,
        code,
        o,
        tag,
        message,
        reference
      )
    }

  }
}
