/*
 * Declares the Retrofit endpoints that the client calls through RxJava streams, and each call
 * passes its full or relative URL through @Url. The HEAD and plain GET variants return only status
 * and headers, and the streaming GET supports ranged downloads. The others send a requestId header
 * plus caller headers, together with a query map, form fields, a converted body or multipart
 * parts, and they yield the raw ResponseBody for the caller to parse.
 */
package app.net.client

import io.reactivex.Flowable
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Makes the Map parameters appear as Map<String, Object> rather than wildcard types in the
 * generated Java signatures.
 */
@JvmSuppressWildcards
 interface ApiService {
     @HEAD
     fun head(@Url url: String): Observable<Response<Void>>

     @HEAD
     fun headRange(@Header("Range") range: String, @Url url: String): Observable<Response<Void>>

     @GET
     @Streaming
     fun getStreaming(@Header("Range") range: String, @Url url: String): Flowable<Response<ResponseBody>>

     @GET
     fun getStatus(@Url url: String): Observable<Response<Void>>

     /********** 以下为常用请求类型 **********/
     @GET
     fun getQuery(
         @Url url: String,
         @QueryMap maps: Map<String, Any?>,
         @Header("requestId") requestId: String,
         @HeaderMap headers: Map<String, Any>
     ): Observable<ResponseBody>

     /**
      * Retrofit rejects a null value in a field or query map with an exception, so every entry
      * must be non-null at call time.
      */
     @FormUrlEncoded
     @POST
     fun postForm(
         @Url url: String,
         @FieldMap maps: Map<String, Any?>,
         @Header("requestId") requestId: String,
         @HeaderMap headers: Map<String, Any>
     ): Observable<ResponseBody>

     @FormUrlEncoded
     @PUT
     fun putForm(
         @Url url: String,
         @FieldMap maps: Map<String, Any?>,
         @Header("requestId") requestId: String,
         @HeaderMap headers: Map<String, Any>
     ): Observable<ResponseBody>

     @POST
     fun postBody(
         @Url url: String,
         @Body any: Any,
         @Header("requestId") requestId: String,
         @HeaderMap headers: Map<String, Any>
     ): Observable<ResponseBody>

     @PUT
     fun putBody(
         @Url url: String,
         @Body any: Any,
         @Header("requestId") requestId: String,
         @HeaderMap headers: Map<String, Any>
     ): Observable<ResponseBody>

     @DELETE
     fun deleteQuery(
         @Url url: String,
         @QueryMap maps: Map<String, Any?>,
         @Header("requestId") requestId: String,
         @HeaderMap headers: Map<String, Any>
     ): Observable<ResponseBody>

     /**
      * The partMap entries go out as named parts, followed by the single file part.
      */
     @POST
     @Multipart
     fun uploadMultipart(
         @Url url: String,
         @Header("requestId") requestId: String,
         @HeaderMap headers: Map<String, Any>,
         @PartMap partMap: Map<String, RequestBody>,
         @Part file: MultipartBody.Part
     ): Observable<ResponseBody>
 }
