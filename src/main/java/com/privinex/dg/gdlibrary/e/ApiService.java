/*
 * Declares the Retrofit endpoints used by the library, each returning an RxJava Observable. Every
 * method takes its full address through @Url, so the target is chosen per call. Bodies go out as
 * JSON, form fields or multipart parts, depending on the annotation.
 */
package com.privinex.dg.gdlibrary.e;

import com.privinex.dg.gdlibrary.modle.BaseResponse;
import com.privinex.dg.gdlibrary.modle.CallReportInfo;
import com.privinex.dg.gdlibrary.modle.CityInfo;
import com.privinex.dg.gdlibrary.modle.MaxFileNums;
import com.privinex.dg.gdlibrary.modle.QueryUrlResponse;
import com.privinex.dg.gdlibrary.modle.ReportRequest;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 获取最大文件上传数目
     */
    @POST()
    Observable<BaseResponse<MaxFileNums>> fetchMaxFileNums(@Url String url);


    /**
     * 报警上报
     */
    @POST()
    Observable<CallReportInfo> reportCallInfo(@Url String url, @Body ReportRequest reportRequest);


    /**
     * 获取上报地址
     */
    @GET()
    Observable<BaseResponse<QueryUrlResponse>> queryUrl(@Url String url, @Query("lat") String lat, @Query("lon") String lon,
                                                        @Query("phone") String phone);

    /**
     * 上传文件
     */
    @Multipart
    @POST()
    Observable<Response<ResponseBody>> uploadFiles(@Url String url, @Part MultipartBody.Part part1, @Part MultipartBody.Part part2);

    /**
     * 上传文件并返回结果
     */
    @Multipart
    @POST()
    Observable<BaseResponse<String>> uploadFilesWithResult(@Url String url, @Part MultipartBody.Part part1, @Part MultipartBody.Part part2, @Part MultipartBody.Part part3);


    /**
     * Sends the map as URL-encoded form fields. postFormAction and postFormString have this same
     * shape and differ only by name.
     */
    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> postFormResult(@Url String url, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> postFormAction(@Url String url, @FieldMap Map<String, String> fieldMap);


    /**
     * 获取城市信息
     */
    @POST()
    Observable<CityInfo> fetchCityInfo(@Url String url, @Body Map<String, String> fieldMap);

    /**
     * Unlike the form methods, the Gson converter serializes this map as a JSON body.
     */
    @POST()
    Observable<BaseResponse<String>> postJsonString(@Url String url, @Body Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST()
    Observable<BaseResponse<String>> postFormString(@Url String url, @FieldMap Map<String, String> fieldMap);


    /**
     * Returns the raw Response with an unparsed body, so the caller can read the HTTP status and
     * headers itself.
     */
    @FormUrlEncoded
    @POST()
    Observable<Response<ResponseBody>> postFormResponse(@Url String url, @FieldMap Map<String, String> fieldMap);

}
