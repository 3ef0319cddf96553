/*
 * Sends network requests through a NetRequestHandler and returns request ids that can later be
 * used to cancel those requests. Callback-style calls choose an API method based on the model's
 * HTTP method. They run on the IO scheduler and deliver results on the Android main thread through
 * a ResponseObserver. toObservable builds the same calls but hands back the raw Observable without
 * subscribing. Cancellation uses the handler's group map and RequestRegistry, so it can cancel a
 * whole group of requests or a single one. Creating a dispatcher also creates a NetworkCache for
 * the handler's base URL.
 */
package app.net

import app.net.callback.DownloadProtocol
import app.net.callback.DownloadStatus
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.network.request.NetworkCache
import app.network.request.ProgressRequestBody
import app.network.request.RequestRegistry
import app.network.request.ResponseObserver
import com.t3.network.common.IModelProtocol
import com.t3.network.common.ModelNetMap
import com.t3.network.common.UploadProtocol
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class RequestDispatcher(val service: NetRequestHandler) {

    /**
     * Returns the id right away, while the request itself runs in the background. The JSON-body
     * methods are handled entirely by the service, and every other method is sent through an
     * apiService call subscribed here.
     */
    fun <R> request(model: ModelNetMap, response: NetCallback<R>): String {
        return when (model.method.httpMethod) {
            HttpMethod.POST_Body_JSON -> service.post(model, response)//post请求 json 主体字符串 请求
            HttpMethod.GET_Query -> {
                val requestId = service.generateRequestId(model.group)
                // An empty model is sent as a new empty HashMap rather than as the model itself.
                // The id, which comes from the model's group, goes both into the call and to the
                // ResponseObserver, so the response and any cancel can be matched to it.
                service.apiService.getQuery(model.urlOrPath,
                    if (model.isEmpty()) HashMap() else model, requestId,
                    service.buildHeaders(model.headers))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseObserver(requestId, model, service,
                        service.wrapCallback(response), response, service.getResponseFields()))
                requestId
            }
            HttpMethod.PUT_Body_JSON -> {
                service.put(model, response)
            }
            HttpMethod.DELETE_Query -> {
                val requestId = service.generateRequestId(model.group)
                service.apiService.deleteQuery(model.urlOrPath
                    , if (model.isEmpty()) HashMap() else model, requestId
                    , service.buildHeaders(model.headers))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseObserver(requestId, model, service
                        , service.wrapCallback(response), response
                        , service.getResponseFields())
                    )
                requestId
            }
            HttpMethod.POST_Field -> {
                val requestId = service.generateRequestId(model.group)
                // Unlike GET and DELETE, form posts pass the model as it is, even when it is
                // empty.
                service.apiService.postForm(model.urlOrPath, model
                    , requestId, service.buildHeaders(model.headers))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseObserver(requestId, model, service
                        , service.wrapCallback(response), response
                        , service.getResponseFields()))
                requestId
            }
            HttpMethod.PUT_Field -> {
                val requestId = service.generateRequestId(model.group)
                service.apiService.putForm(model.urlOrPath, model
                    , requestId, service.buildHeaders(model.headers))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseObserver(requestId, model, service
                        , service.wrapCallback(response), response
                        , service.getResponseFields()))
                requestId
            }
        }
    }

    /** Sends any request model (map or list) as a JSON body by POST; returns its request id. */
    fun <T> post(model: IModelProtocol, response: NetCallback<T>): String = service.post(model, response)

    /**
     * RxJava 方式请求网络
     *
     * @return RxJava方式的ResponseBody
     */
    fun <T : IModelProtocol> toObservable(model: T): Observable<ResponseBody> {
        // Nothing is subscribed and no schedulers are set, so the caller picks the threads. The
        // generated request id is not returned, so the cancel method here cannot be used for these
        // calls.
        return when (model.method.httpMethod) {
            HttpMethod.POST_Body_JSON -> {
                val requestId = service.generateRequestId(model.group)
                service.apiService.postBody(model.urlOrPath, model, requestId
                    , service.buildHeaders(model.headers))
            }
            HttpMethod.GET_Query -> {
                // Query and form methods need a ModelNetMap. Any other IModelProtocol makes this
                // cast throw ClassCastException. The two body methods accept any IModelProtocol.
                val mm = model as ModelNetMap
                val requestId = service.generateRequestId(mm.group)
                service.apiService.getQuery(model.urlOrPath
                    , if (model.isEmpty()) HashMap() else mm, requestId
                    , service.buildHeaders(model.headers))
            }
            HttpMethod.DELETE_Query -> {
                val mm = model as ModelNetMap
                val requestId = service.generateRequestId(mm.group)
                service.apiService.deleteQuery(mm.urlOrPath
                    , if (model.isEmpty()) HashMap() else mm, requestId
                    , service.buildHeaders(mm.headers))
            }
            HttpMethod.POST_Field -> {
                val mm = model as ModelNetMap
                val requestId = service.generateRequestId(mm.group)
                service.apiService.postForm(mm.urlOrPath, mm, requestId
                    , service.buildHeaders(mm.headers))
            }
            HttpMethod.PUT_Field -> {
                val mm = model as ModelNetMap
                val requestId = service.generateRequestId(mm.group)
                service.apiService.putForm(mm.urlOrPath, mm, requestId
                    , service.buildHeaders(mm.headers))
            }
            HttpMethod.PUT_Body_JSON -> {
                val requestId = service.generateRequestId(model.group)
                service.apiService.putBody(model.urlOrPath, model, requestId
                    , service.buildHeaders(model.headers))
            }
        }
    }

    /**
     * ----------------------------------------------Download----------------------------------------------
     */

    /**
     * 下载请求
     *
     * @param downloadModel 下载javaBean
     * @param response      下载回调
     * @return 请求id
     */
    fun download(downloadModel: DownloadProtocol, response: NetCallback<DownloadStatus>): String {
        return service.download(downloadModel, response)
    }

    /**
     * ----------------------------------------------Upload----------------------------------------------
     */

    /**
     * 上传请求
     *
     * @param uploadModel 上传javaBean
     * @param response    上传回调
     * @return 网络请求ID
     */
    fun <T> upload(uploadModel: UploadProtocol, response: NetCallback<T>): String {
        // The id is generated before the call starts so it can be returned at once and passed to
        // cancel.
        val requestId = service.generateRequestId(uploadModel.group)
        service.apiService.uploadMultipart(uploadModel.urlOrPath, requestId
            , service.buildHeaders(uploadModel.headers), uploadModel.partMap
            , MultipartBody.Part.createFormData(if (uploadModel.dispositionName.isEmpty())
                "file" else uploadModel.dispositionName
                , uploadModel.fileName, ProgressRequestBody(uploadModel.partBody
                , uploadModel.progressListener)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseObserver(requestId, uploadModel, service
                , service.wrapCallback(response), response, service.getResponseFields())
            )
        return requestId
    }


    /**
     * 根据requestId，取消掉指定的网络请求
     *
     * @param requestIds 请求id或分组id列表
     */
    fun cancel(vararg requestIds: String) {
        if (requestIds.isNotEmpty()) {
            for (id in requestIds) {
                // Empty ids are skipped, so cancel("") does nothing.
                if (id.isEmpty()) {
                    continue
                }
                //意味着这组请求都要取消
                if (service.groupRequestIds.containsKey(id)) {
                    val belongToGroupIds = service.groupRequestIds.remove(id)
                    // remove may still return null if the entry disappeared after the containsKey
                    // check, so null is handled rather than assumed away.
                    if (null != belongToGroupIds) {
                        belongToGroupIds.forEach {
                            RequestRegistry.cancel(it, true)
                        }
                    }
                } else {
                    RequestRegistry.cancel(id, true)
                }
            }
        }
    }

    companion object {}

    /**
     * The init block runs after the constructor property is assigned, so service and its baseUrl
     * are available here.
     */
    init {
        //创建该 baseUrl 的网络缓存
        NetworkCache(service.baseUrl)
    }
}
