/*
 * Runs an emergency-report flow through two channels, an in-app H5 page and a video call, plus a
 * dial-out call report. mainReport and videoReport share one chain: checkIsAllow validates the
 * Parameter, checkPhone asks a blacklist endpoint, and CheckCityAndGetRoute asks whether the city
 * is allowed and for its route, then opens H5Activity or starts a video chat through
 * PajfVideoHelper. For the H5 channel, each step that fails with an HttpException on the main base
 * URL is retried once against the backup URL. The singleton holds shared state (context, callback,
 * last location, one Disposable per request kind) that later calls overwrite. initSdk must finish
 * logging in the video client before videoReport can pass its login check.
 */
package com.privinex.dg.gdlibrary.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.privinex.dg.gdlibrary.didih5.H5Activity;
import com.privinex.dg.gdlibrary.e.ApiServiceFactory;
import com.privinex.dg.gdlibrary.modle.BaseResponse;
import com.privinex.dg.gdlibrary.modle.CallReportInfo;
import com.privinex.dg.gdlibrary.modle.CityInfo;
import com.privinex.dg.gdlibrary.modle.Data;
import com.privinex.dg.gdlibrary.modle.GDAddress;
import com.privinex.dg.gdlibrary.modle.QueryUrlResponse;
import com.privinex.dg.gdlibrary.modle.ReportRequest;
import com.privinex.dg.gdlibrary.utils.EventBus;
import com.privinex.dg.gdlibrary.utils.FileUtils;
import app.log.LogUtils;
import com.privinex.dg.gdlibrary.utils.SpKey;
import com.privinex.dg.gdlibrary.utils.SpUtils;
import com.privinex.ui.PajfVideoHelper;

import imip.com.csd.manager.CSDClient;
import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.modle.ImipOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 报警入口：主通道(H5)与视频通道，请求失败时在主库与备用库之间切换。
 */

public class PaHelper implements PajfVideoHelper.VideoEndCallBack, PajfVideoHelper.VideoEventCallBackInternal {

    /**
     * Written once under the class lock and read without it, so it is volatile to make the
     * finished instance visible to other threads in the double-checked getInstance.
     */
    private static volatile PaHelper instance;

    /**
     * Selects the branch taken after the city check: TAG_MAIN_REPORT opens the H5 page,
     * TAG_VIDEO_REPORT starts a video call with the returned route.
     */
    private static final int TAG_MAIN_REPORT = 1;
    private static final int TAG_VIDEO_REPORT = 2;
    /**
     * returnResult sends SUCCESS to onInitSucceed and every other code to onInitFailed inside a
     * PaError, so the codes below reach the caller as PaError codes.
     */
    private static final int SUCCESS = -1;
    private static final int PARAMETER_ERROR = 0;
    private static final int PHONE_NUMBER_IS_NULL = 2;
    private static final int LOCATION_INVALID = 3;
    private static final int PHONE_NOT_LOGIN = 4;
    private static final int CHANNEL_IS_NULL = 5;
    private static final int PHONE_NOT_ALLOWED = 6;
    private static final int CHECK_PHONE_ERROR2 = 7;
    private static final int CITY_NOT_ALLOWED = 8;
    private static final int CHECK_CITY_ERROR = 9;
    private static final int CHECK_CITY_ERROR2 = 10;
    private static final int CITY_HAS_NO_ROUTER = 11;
    private static final int CHECK_ROUTER_ERROR1 = 12;
    private static final int CHECK_ROUTER_ERROR2 = 13;
    private static final int CONTEXT_EMPTY = 14;
    private static final int CHECK_PHONE_ERROR = 5;

    /**
     * Last known location, overwritten by mainReport, videoReport and callReport (initSdk sets
     * only lat/lon); uploadUserInfo and queryGDUrls read these rather than a Parameter.
     */
    private String mAddress;
    private String mCity;
    private String mProvince;
    private String mLat;
    private String mLon;

    /**
     * Null until getUserData runs for the first video call; each call then replaces it with a
     * fresh UUID, which sendEvent sends as uSessionId and uploadLog puts at the start of the log
     * file name.
     */
    private String mVideoUUID = null;

    /**
     * Replaced by every public entry point, so a result from a request started earlier is
     * delivered to whichever callback was set most recently.
     */
    private PaCallback mCallback;
    private OnRequestGDAddressListener mOnRequestGDAddressListener;
    /**
     * initSdk, sendEvent and SendAddressInfo store the application context, while mainReport and
     * videoReport store the context exactly as passed; H5Activity is started from whichever one is
     * current.
     */
    private Context mContext;

    /**
     * One handle per request kind: before starting a new request of a kind, the matching method
     * disposes the previous one if it is still running, so only the newest request of that kind
     * delivers a result.
     */
    private Disposable mCheckPhoneDisposable;
    private Disposable mCheckCityDisposable;
    private Disposable mCheckCityAndGetRouteDisposable;
    private Disposable mGetCityRouterDisposable;
    private Disposable mQueryGDUrlsDisposable;
    private Disposable mUploadLogDisposable;
    private Disposable mUploadUserInfoDisposable;
    private Disposable mSendCallInfo;
    private Disposable mSendEventDisposable;
    private Disposable mainReportDisposable;
    private Disposable mSendAddressInfoDisposable;

    /**
     * Every started subscription except the log upload is added here so disposeAll can cancel
     * them; replaced entries are removed as they are disposed.
     */
    private List<Disposable> mDisposables = new ArrayList<>();
    /**
     * Chooses the debug or release video configuration in initVideoSDK and the log directory name
     * in uploadLog.
     */
    private boolean debugMode = false;

    private PaHelper() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static PaHelper getInstance() {
        if (instance == null) {
            synchronized (PaHelper.class) {
                if (instance == null) {
                    instance = new PaHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 校验城市并获取路由，成功后打开H5页面或发起视频
     */
    private void CheckCityAndGetRoute(final Parameter parameter, final int tag, final boolean isMain) {
        // The success path builds an Intent with mContext, so without a context the chain ends
        // with CONTEXT_EMPTY before any request is sent.
        if (mContext == null) {
            returnResult(CONTEXT_EMPTY, "context is null");
            return;
        }
        // Cancels a city check still in flight so an older response cannot open a second page or
        // start a second call.
        if (mCheckCityAndGetRouteDisposable != null
                && !mCheckCityAndGetRouteDisposable.isDisposed()) {
            mCheckCityAndGetRouteDisposable.dispose();
            getDisposableList().remove(mCheckCityAndGetRouteDisposable);
        }

        HashMap<String, String> map = new HashMap<>();
        // Device details sent with the check, for example "33, Android 13" for system and
        // "<manufacturer>, <product>" for brand.
        String android_system = Build.VERSION.SDK_INT + ", Android " + Build.VERSION.RELEASE;
        String android_brand = Build.MANUFACTURER + ", " + Build.PRODUCT;

        map.put("city", parameter.getCity());
        map.put("phone", parameter.getPhone());
        map.put("lng", parameter.getGpsLongitude());
        map.put("lat", parameter.getGpsLatitude());
        map.put("address", parameter.getAddress());
        map.put("province", parameter.getProvince());
        map.put("source", parameter.getChannel());

        map.put("system", android_system);
        map.put("version", "3.2");
        map.put("brand", android_brand);

        // isMain picks the main base URL; the retry in the error handler passes false to use the
        // backup one.
        String baseUrl = isMain ? SpKey.getMainUrl() : SpKey.getSZUrl();
        mCheckCityAndGetRouteDisposable = ApiServiceFactory.getInstance().
                fetchCityInfo(baseUrl + "webchat_gongan_api/lyapi/vlid_city_and_back_route.do", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CityInfo>() {
                    @Override
                    public void accept(CityInfo cityInfo) throws Exception {
                        // Full success needs code 200, data "W" and a non-empty route; the main
                        // tag then opens the H5 page and the video tag passes the route to
                        // callVideo.
                        if (cityInfo.code == 200 && TextUtils.equals("W", cityInfo.data) &&
                                !TextUtils.isEmpty(cityInfo.route)) {
                            if (TAG_MAIN_REPORT == tag) {
                                if (mCallback != null) {
                                    mCallback.onInitSucceed();
                                }
                                Intent intent = new Intent(mContext, H5Activity.class);
                                intent.putExtra("TAG", "self");
                                mContext.startActivity(intent);
                            } else if (TAG_VIDEO_REPORT == tag) {
                                callVideo(parameter, cityInfo.route);
                            }
                        } else if (cityInfo.code == 200 && TextUtils.equals("W", cityInfo.data) && TAG_MAIN_REPORT == tag) {
                            if (mCallback != null) {
                                mCallback.onInitSucceed();
                            }
                            Intent intent = new Intent(mContext, H5Activity.class);
                            intent.putExtra("TAG", "self");
                            mContext.startActivity(intent);
                        } else
                            returnResult(CHECK_ROUTER_ERROR1, "get city info error");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // HTTP error on the main server: retry against the backup server
                        if (e instanceof HttpException && isMain) {
                            // The video tag never falls back to the backup URL. For the main tag,
                            // the retry passes isMain false, so a second HttpException reaches the
                            // error result below and the retry happens only once.
                            if (tag != TAG_VIDEO_REPORT) {
                                CheckCityAndGetRoute(parameter, tag, false);
                                return;
                            }
                        }
                        returnResult(CHECK_ROUTER_ERROR1, "get city info network error");
                    }
                });
        getDisposableList().add(mCheckCityAndGetRouteDisposable);
    }

    /**
     * 向服务端发送地理位置信息
     */
    private void SendAddressInfo(String latitude, String longitude, String sessionId, Context context) {
        // Reuses the stored context when none is given; with neither available the location is
        // silently not sent.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        if (mContext == null) {
            return;
        }
        // Cancels a location push still in flight so only the latest position is reported.
        if (mSendAddressInfoDisposable != null && !mSendAddressInfoDisposable.isDisposed()) {
            mSendAddressInfoDisposable.dispose();
            getDisposableList().remove(mSendAddressInfoDisposable);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceSessionId", sessionId);
        map.put("action", "1");
        // Latitude and longitude are joined with an underscore, e.g. 30.25 and 120.16 become
        // "30.25_120.16", and gpsType labels them as GCJ-02 coordinates.
        map.put("gps", latitude + "_" + longitude);
        map.put("gpsType", "gcj02");
        // Both handlers are empty: the push is fire-and-forget, and a failed push is neither
        // retried nor reported.
        mSendAddressInfoDisposable = ApiServiceFactory.getInstance().postFormResponse(
                SpKey.getPhoneBaseUrl() + "/wechat_service/api/pushLocationInfo.do", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        getDisposableList().add(mSendAddressInfoDisposable);
    }


    /**
     * getUserData runs first because it generates mVideoUUID, which the "start video" event sent
     * below must carry.
     */
    private void callVideo(Parameter parameter, String router) {
        String userData = getUserData(parameter);
        // The number shown for the call is the city name with "110" appended, cut before the first
        // "市"; for example "杭州市" and "杭州" both give "杭州110".
        String phoneCall = parameter.getCity() + "110";
        if (parameter.getCity().contains("市")) {
            phoneCall = parameter.getCity().substring(0, parameter.getCity().indexOf("市")) + "110";
        }
        if (mCallback != null) {
            mCallback.onInitSucceed();
        }
        // Event type 1 marks the start of a video call; the answered, failed and hang-up events
        // follow from the video callbacks further down.
        sendEvent(1, "发起视频", mContext);
        PajfVideoHelper.getInstance().startVideoChat(router, userData, phoneCall, parameter.getProvince(), parameter.getOutTime());
    }

    /**
     * Asks whether the city is allowed: data "W" continues to start, "B" fails with
     * CITY_NOT_ALLOWED, and anything else, including null, fails with CHECK_CITY_ERROR. With no
     * observeOn, the handlers run on the io scheduler thread.
     */
    private void checkCity(final Parameter parameter, final int tag, final boolean isMain) {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", parameter.getCity());
        map.put("phone", parameter.getPhone());
        map.put("lng", parameter.getGpsLongitude());
        map.put("lat", parameter.getGpsLatitude());
        map.put("addr", parameter.getAddress());
        map.put("province", parameter.getProvince());

        if (mCheckCityDisposable != null && !mCheckCityDisposable.isDisposed()) {
            mCheckCityDisposable.dispose();
            getDisposableList().remove(mCheckCityDisposable);
        }

        String baseUrl = isMain ? SpKey.getMainUrl() : SpKey.getSZUrl();
        mCheckCityDisposable = ApiServiceFactory.getInstance().
                postFormResult(baseUrl + "webchat_gongan_api/lyapi/isCityBlack.do", map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> cityBlack) {
                        String data = cityBlack.data;
                        if (!TextUtils.isEmpty(data) && "W".equals(data)) {
                            start(parameter, tag);
                        } else if (!TextUtils.isEmpty(data) && "B".equals(data))
                            returnResult(CITY_NOT_ALLOWED, "this  city is not allowed");
                        else returnResult(CHECK_CITY_ERROR, "check city error");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same one-time fallback as the other checks: only the H5 tag retries
                        // against the backup URL, and the retry passes false so it cannot repeat.
                        if (throwable instanceof HttpException && isMain) {
                            if (tag != TAG_VIDEO_REPORT) {
                                checkCity(parameter, tag, false);
                                return;
                            }
                        }
                        returnResult(CHECK_CITY_ERROR2, "check city network error");
                    }
                });
        getDisposableList().add(mCheckCityDisposable);
    }

    /**
     * Continues after an allowed city: the H5 tag opens the page at once, while the video tag
     * still needs a route from getCityRouter before a call can start.
     */
    private void start(Parameter parameter, int tag) {
        if (TAG_MAIN_REPORT == tag) {
            if (mCallback != null) {
                mCallback.onInitSucceed();
            }
            Intent intent = new Intent(mContext, H5Activity.class);
            intent.putExtra("TAG", "self");
            mContext.startActivity(intent);
        } else if (TAG_VIDEO_REPORT == tag) {
            getCityRouter(parameter);
        }
    }

    /**
     * A location is valid only when province, city, address, latitude and longitude are all
     * non-empty; coordinate values are not range-checked.
     */
    private boolean isLocationValid(Parameter parameter) {
        if (parameter == null) {
            return false;
        }
        if (TextUtils.isEmpty(parameter.getProvince())) {
            return false;
        }
        if (TextUtils.isEmpty(parameter.getCity())) {
            return false;
        }
        if (TextUtils.isEmpty(parameter.getAddress())) {
            return false;
        }
        if (TextUtils.isEmpty(parameter.getGpsLatitude())) {
            return false;
        }
        if (TextUtils.isEmpty(parameter.getGpsLongitude())) {
            return false;
        }
        return true;
    }

    /**
     * Builds the call-report body from the Parameter; the phone number fills both callinno and
     * openId, and province and city go into param1 and param2.
     */
    private void sendCallInfo(Parameter parameter, final InfoCallback infoCallback) {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.callinno = parameter.getPhone();
        reportRequest.calladdr = parameter.getAddress();
        reportRequest.gpsy = parameter.getGpsLatitude();
        reportRequest.gpsx = parameter.getGpsLongitude();
        reportRequest.casetype = "电话报警";
        reportRequest.openId = parameter.getPhone();
        reportRequest.source = parameter.getChannel();
        reportRequest.param1 = parameter.getProvince();
        reportRequest.param2 = parameter.getCity();

        if (mSendCallInfo != null && !mSendCallInfo.isDisposed()) {
            mSendCallInfo.dispose();
            getDisposableList().remove(mSendCallInfo);
        }
        // Uses SpKey.getBaseUrl with no backup retry, and with no observeOn the InfoCallback is
        // invoked on an io scheduler thread.
        mSendCallInfo = ApiServiceFactory.getInstance().reportCallInfo(SpKey.getBaseUrl() +
                "/lyapi/report.do", reportRequest).
                subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CallReportInfo>() {
                    @Override
                    public void accept(CallReportInfo callReportInfo) {
                        LogUtils.log("PaHelper", "sendCallInfo--->" + callReportInfo.getCode());
                        // On code 200 the response Data becomes a ReportInfo of type "2" with the
                        // case type number, case number and case id (the id turned into text by
                        // concatenation).
                        if (callReportInfo.getCode() == 200) {
                            ReportInfo reportInfo = new ReportInfo();
                            Data data = callReportInfo.getData();
                            reportInfo.setType("2");
                            reportInfo.setReportStyle(data.getCasetypeNo());
                            reportInfo.setCaseNo(data.getIntelligenceno());
                            reportInfo.setCaseId(data.getIntelligenceInfoId() + "");
                            if (infoCallback != null) {
                                infoCallback.onSucceed(reportInfo);
                            }
                            LogUtils.log("PaHelper", "callReport succeed ");
                        } else {
                            // A non-200 reply reaches the caller as a PaError carrying the
                            // server's own code and message.
                            PaError paError = new PaError();
                            paError.setCode(callReportInfo.getCode());
                            paError.setInfo(callReportInfo.getMsg());

                            if (infoCallback != null) {
                                infoCallback.onError(paError);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any transport failure is reported with code CITY_HAS_NO_ROUTER and a
                        // fixed message, so it cannot be told apart from a server error by its
                        // message.
                        PaError paError = new PaError();
                        paError.setInfo("请求出错");
                        paError.setCode(CITY_HAS_NO_ROUTER);

                        if (infoCallback != null) {
                            infoCallback.onError(paError);
                        }
                    }
                });
        getDisposableList().add(mSendCallInfo);
    }

    /**
     * Fetches a video route for the city, always from the main base URL with no backup attempt;
     * with no observeOn, callVideo runs on the io scheduler thread.
     */
    private void getCityRouter(final Parameter parameter) {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", parameter.getCity());
        map.put("lng", parameter.getGpsLongitude());
        map.put("lat", parameter.getGpsLatitude());
        map.put("phone", parameter.getPhone());
        if (mGetCityRouterDisposable != null
                && !mGetCityRouterDisposable.isDisposed()) {
            mGetCityRouterDisposable.dispose();
            getDisposableList().remove(mGetCityRouterDisposable);
        }
        mGetCityRouterDisposable = ApiServiceFactory.getInstance().
                postJsonString(SpKey.getMainUrl() + "webchat_gongan_api/lyapi/queryCityRouter.do", map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> routerResponse) {
                        // The route is the response data itself; code 200 with a non-empty value
                        // starts the call, and anything else ends with CITY_HAS_NO_ROUTER.
                        if (routerResponse.code == 200 && !TextUtils.isEmpty(routerResponse.data)) {
                            callVideo(parameter, routerResponse.data);
                        } else {
                            returnResult(CITY_HAS_NO_ROUTER, "this city has no router");
                        }
                        LogUtils.log("PaHelper", "getCityRouter  " + routerResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        returnResult(CHECK_ROUTER_ERROR2, "check router  error");
                        LogUtils.log("PaHelper", "getCityRouter  Error");
                    }
                });
        getDisposableList().add(mGetCityRouterDisposable);
    }

    /**
     * Turns a code and message into the caller's callback: SUCCESS goes to onInitSucceed, any
     * other code to onInitFailed with a PaError; nothing is delivered while mCallback is null.
     */
    private void returnResult(int code, String info) {
        PaError paError = new PaError();
        paError.setCode(code);
        paError.setInfo(info);
        if (code != SUCCESS) {
            if (mCallback != null) {
                mCallback.onInitFailed(paError);
            }
        } else {
            if (mCallback != null) {
                mCallback.onInitSucceed();
            }
        }
    }

    /**
     * Returns a fixed JSON string if building the object throws; otherwise it returns the
     * location, phone, channel and a new session UUID as JSON, with areacode always empty.
     */
    private String getUserData(Parameter parameter) {
        String userData = "{\"pingan\":\"ceshi\"}";
        try {
            // Generating the UUID here makes every video call start a new session id, which later
            // events and the log upload reuse.
            mVideoUUID = getUUID();

            JSONObject object = new JSONObject();
            object.put("gpsx", parameter.getGpsLongitude());
            object.put("gpsy", parameter.getGpsLatitude());
            object.put("address", parameter.getAddress());
            object.put("areacode", "");
            object.put("callphone", parameter.getPhone());
            object.put("videoSessionUUID", mVideoUUID);
            object.put("channel", parameter.getChannel());
            userData = object.toString();
        } catch (Exception e) {
        }
        return userData;
    }

    private String getUUID() {
        return UUID.randomUUID() + "";
    }

    /**
     * A client that logged in before is logged out first, and initVideoSDK runs only after the
     * logout succeeds; a logout error goes to onInitFailed and stops the init.
     */
    private void initVideoUser(final String phone, String channel) {
        if (CSDClient.getInstance().isLoggedInBefore()) {
            CSDClient.getInstance().logout(new VideoCallManager.PajfCallBack() {
                @Override
                public void onError(int code, String message) {
                    PaError paError = new PaError();
                    paError.setInfo(message);
                    paError.setCode(code);
                    if (mCallback != null) {
                        mCallback.onInitFailed(paError);
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onSuccess() {
                    initVideoSDK(phone, channel);
                }
            });
        } else {
            initVideoSDK(phone, channel);
        }
    }

    /**
     * The video account name is "000" plus the channel, an underscore and the phone, e.g. channel
     * "7" and phone "p" give "0007_p"; debugMode only switches the server and key settings.
     */
    private void initVideoSDK(final String phone, String channel) {
        ImipOptions options = new ImipOptions();
        String appkey;
        String userName;
        int channelId;
        String taskNo = "000" + channel;

        if (getDebugMode()) {
            appkey = "YOUR_DEBUG_APP_KEY";
            channelId = 1;
            options.tenantId = "1";
            options.chatPort = 16717;
            options.chatServer = "im-dev.example";
            options.restServer = "https://rest-dev.example";
            options.kefuRestServer = "https://kefu-dev.example";
            options.kefuServiceId = "YOUR_DEBUG_KEFU_SERVICE_ID";
            userName = new StringBuilder().append(taskNo).append("_").append(phone).toString();
        } else {
            appkey = "YOUR_APP_KEY";
            channelId = 49;
            options.tenantId = "29";
            options.chatPort = 16717;
            options.chatServer = "im.example";
            options.restServer = "https://rest.example";
            options.kefuRestServer = "https://kefu.example";
            options.kefuServiceId = "YOUR_KEFU_SERVICE_ID";
            userName = new StringBuilder().append(taskNo).append("_").append(phone).toString();
        }
        options.appkey = appkey;
        options.channelId = channelId;
        options.userName = userName;
        options.consoleLogEnable = true;
        // Login is asynchronous; on success the phone is saved as the call phone, replacing the
        // value initSdk stored from the Parameter, and on failure the SDK's code and message are
        // passed to the callback.
        PajfVideoHelper.getInstance().initWithRegisterAndLogin(options, mContext, new PajfVideoHelper.InitListener() {
            @Override
            public void onInitSucceed() {
                if (mCallback != null) {
                    mCallback.onInitSucceed();
                }
                SpUtils.setCallPhone(mContext, phone);
            }

            @Override
            public void onInitFailed(int code, String info) {
                if (mCallback != null) {
                    PaError paError = new PaError();
                    paError.setCode(code);
                    paError.setInfo(info);//代表初始化登陆失败
                    mCallback.onInitFailed(paError);
                }
            }
        });
    }

    /**
     * Recreates the list if it is ever null so add and remove calls never fail.
     */
    private List<Disposable> getDisposableList() {
        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }
        return mDisposables;
    }

    /**
     * 初始化视频SDK并注册登录
     */
    public void initSdk(Context context, String phone,
                        Parameter parameter, PaCallback callback) {
        // Only the application context is kept here, so it is safe to hold in the singleton beyond
        // the caller's lifetime.
        this.mCallback = callback;
        this.mContext = context.getApplicationContext();
        PaError paError = new PaError();
        // Checked in order: an empty phone argument gives PHONE_NUMBER_IS_NULL, then a null
        // Parameter or a null channel gives PARAMETER_ERROR; an empty but non-null channel passes.
        if (TextUtils.isEmpty(phone)) {
            paError.setInfo("phone number is null");//代表初始化失败
            paError.setCode(PHONE_NUMBER_IS_NULL);
            if (mCallback != null) {
                mCallback.onInitFailed(paError);
            }
            return;
        }
        if (parameter == null) {
            paError.setInfo("parameter is null");//代表初始化失败
            paError.setCode(PARAMETER_ERROR);
            if (mCallback != null) {
                mCallback.onInitFailed(paError);
            }
            return;
        }
        if (parameter.getChannel() == null) {
            paError.setInfo("channel is null");//代表初始化失败
            paError.setCode(PARAMETER_ERROR);
            if (mCallback != null) {
                mCallback.onInitFailed(paError);
            }
            return;
        }

        // Set before queryGDUrls, which sends mLat and mLon with the URL query.
        mLat = parameter.getGpsLatitude();
        mLon = parameter.getGpsLongitude();

        // Stores the Parameter's phone, while the video login below uses the phone argument; after
        // a successful login the stored value becomes the argument.
        SpUtils.setCallPhone(context, parameter.getPhone());
        SpUtils.setChannelH5(mContext, parameter.getChannel());
        SpUtils.setCity(mContext, parameter.getCity());
        initVideoUser(phone, parameter.getChannel());
        // SpKey.initMainSzUrl runs before queryGDUrls, whose success handler overwrites the main
        // and backup URLs that the check requests read.
        SpKey.initMainSzUrl();
        queryGDUrls(true);
    }

    /**
     * 主通道
     */
    public void mainReport(Context context, Parameter parameter, final InfoCallback infoCallback, PaCallback callback) {
        // Stored as passed, not as the application context; the H5 page is later started from this
        // context.
        this.mContext = context;
        this.mCallback = callback;
        if (parameter != null) {
            mAddress = parameter.getAddress();
            mCity = parameter.getCity();
            mProvince = parameter.getProvince();
            mLat = parameter.getGpsLatitude();
            mLon = parameter.getGpsLongitude();
        }

        // Starts the asynchronous check chain, and uploadUserInfo runs alongside it using the
        // location fields set just above.
        checkIsAllow(parameter, TAG_MAIN_REPORT);
        uploadUserInfo();

        if (mainReportDisposable != null && !mainReportDisposable.isDisposed()) {
            mainReportDisposable.dispose();
            getDisposableList().remove(mainReportDisposable);
        }
        // Listens for "CALL_TO_BACK" events and forwards a ReportInfo to onSucceed and a PaError
        // to onError; other objects are ignored. infoCallback is called without a null check, so
        // it must be non-null once an event arrives, and only the latest call's callback stays
        // subscribed.
        mainReportDisposable = EventBus.getInstance().toObservable("CALL_TO_BACK")
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                        if (object instanceof ReportInfo) {
                            infoCallback.onSucceed((ReportInfo) object);
                        } else if (object instanceof PaError) {
                            infoCallback.onError((PaError) object);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        getDisposableList().add(mainReportDisposable);
    }

    /**
     * 视频通道
     */
    public void videoReport(Context context, Parameter parameter, PaCallback callback) {
        // Same set-up as mainReport without the event subscription; the outcome reaches the caller
        // only through PaCallback.
        this.mContext = context;
        this.mCallback = callback;
        if (parameter != null) {
            mAddress = parameter.getAddress();
            mCity = parameter.getCity();
            mProvince = parameter.getProvince();
            mLat = parameter.getGpsLatitude();
            mLon = parameter.getGpsLongitude();
        }
        checkIsAllow(parameter, TAG_VIDEO_REPORT);
        uploadUserInfo();
    }

    /**
     * The first failing check decides the error: null parameter, empty phone, invalid location,
     * empty channel, and for the video tag a video client that has not logged in (initSdk not
     * completed).
     */
    private void checkIsAllow(Parameter parameter, int tag) {
        boolean toQueryPhone;
        PaError paError = new PaError();
        if (parameter == null) {
            paError.setCode(PARAMETER_ERROR);
            paError.setInfo("parameter must not be null");//初始化检查错误
            toQueryPhone = false;
        } else if (TextUtils.isEmpty(parameter.getPhone())) {
            paError.setCode(PHONE_NUMBER_IS_NULL);
            paError.setInfo("phone number is null");//初始化检查错误
            toQueryPhone = false;
        } else if (!isLocationValid(parameter)) {
            paError.setCode(LOCATION_INVALID);
            paError.setInfo("Location Invalid");//初始化检查错误
            toQueryPhone = false;
        } else if (TextUtils.isEmpty(parameter.getChannel())) {
            paError.setCode(CHANNEL_IS_NULL);
            paError.setInfo("channel is null");//初始化检查错误
            toQueryPhone = false;
        } else if (TAG_VIDEO_REPORT == tag &&
                !CSDClient.getInstance().isLoggedInBefore()) {
            paError.setCode(PHONE_NOT_LOGIN);
            paError.setInfo("phone is not logged in");//初始化检查错误
            toQueryPhone = false;
        } else {
            toQueryPhone = true;
        }

        if (!toQueryPhone) {
            if (mCallback != null) {
                mCallback.onInitFailed(paError);
            }
            return;
        }

        // The phone is stored before the check starts because uploadUserInfo and sendEvent read it
        // back from SpUtils.
        SpUtils.setCallPhone(mContext, parameter.getPhone());
        checkPhone(parameter, tag, true);
        SpUtils.setCity(mContext, parameter.getCity());
        SpUtils.setChannelH5(mContext, parameter.getChannel());
    }

    /**
     * Asks the blacklist endpoint about the phone: data "false" means not listed and continues to
     * the city check, "true" fails with PHONE_NOT_ALLOWED, and anything else, including null,
     * fails with CHECK_PHONE_ERROR2.
     */
    private void checkPhone(final Parameter parameter, final int tag, final boolean isMain) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNo", parameter.getPhone());
        if (mCheckPhoneDisposable != null && !mCheckPhoneDisposable.isDisposed()) {
            mCheckPhoneDisposable.dispose();
            getDisposableList().remove(mCheckPhoneDisposable);
        }
        String baseUrl = isMain ? SpKey.getMainUrl() : SpKey.getSZUrl();
        mCheckPhoneDisposable = ApiServiceFactory.getInstance().
                postFormAction(baseUrl + "blackList/getBlackListByPhoneNo.do", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> checkPhone) {
                        String data = checkPhone.data;
                        if (!TextUtils.isEmpty(data) && "false".equals(data)) {
                            //调用检测地址接口
                            CheckCityAndGetRoute(parameter, tag, true);
                        } else if (!TextUtils.isEmpty(data) && "true".equals(data))
                            returnResult(PHONE_NOT_ALLOWED, "this phone is not allowed");
                        else returnResult(CHECK_PHONE_ERROR2, "check phone error");
                        LogUtils.log("PaHelper", "checkPhone  " + data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A backup retry happens only for the H5 tag; the retry passes false, so a
                        // second HttpException ends in CHECK_PHONE_ERROR2.
                        if (throwable instanceof HttpException && isMain) {
                            if (tag != TAG_VIDEO_REPORT) {
                                checkPhone(parameter, tag, false);
                                return;
                            }
                        }
                        returnResult(CHECK_PHONE_ERROR2, "check phone network error");
                    }
                });
        getDisposableList().add(mCheckPhoneDisposable);
    }

    /**
     * Registers this helper for both video callback interfaces, which is how onVideoEnd,
     * onVideoAnswered, onRequestAddress and the hang-up handlers reach the event and log uploads.
     */
    public void setAppContext(Context context) {
        PajfVideoHelper.getInstance().setAppContext(context);
        PajfVideoHelper.getInstance().setVideoEndCallBack(this);
        PajfVideoHelper.getInstance().setVideoEventCallBackInternal(this);
    }

    public void setStartVideoCallBack(VideoCallManager.StartCallCallBackExternal callback) {
        PajfVideoHelper.getInstance().setStartVideoCallback(callback);
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getLatitude() {
        return mLat;
    }

    public String getLongitude() {
        return mLon;
    }

    //调取主库和备用库地址
    public void queryGDUrls(final boolean isMain) {
        if (mQueryGDUrlsDisposable != null && !mQueryGDUrlsDisposable.isDisposed()) {
            mQueryGDUrlsDisposable.dispose();
            getDisposableList().remove(mQueryGDUrlsDisposable);
        }
        String baseUrl = isMain ? SpKey.getMainQueryBaseUrl() : SpKey.getSZQueryBaseUrl();

        mQueryGDUrlsDisposable = ApiServiceFactory.getInstance()
                .queryUrl(baseUrl + "/domainService/query/url.do",
                        mLat, mLon, SpUtils.getCallPHone(mContext))
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<QueryUrlResponse>>() {
                    @Override
                    public void accept(BaseResponse<QueryUrlResponse> urlResponse) throws Exception {
                        // prefer the main url, fall back to the backup url when only it is available
                        if ("200".equals(urlResponse.data.getMainUrl().status)) {
                            // With the main URL healthy, the main URL becomes both the main and
                            // the new base URL, and the backup URL is kept as the fallback used
                            // after HTTP errors.
                            SpKey.setMainUrl(urlResponse.data.getMainUrl().url);
                            SpKey.setSZUrl(urlResponse.data.getBakUrl().url);
                            SpKey.setNewBaseUrl(urlResponse.data.getMainUrl().url);
                        } else if ("200".equals(urlResponse.data.getBakUrl().status)) {
                            SpKey.setMainUrl(urlResponse.data.getBakUrl().url);
                            SpKey.setSZUrl(urlResponse.data.getBakUrl().url);
                            SpKey.setNewBaseUrl(urlResponse.data.getBakUrl().url);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof HttpException && isMain) {
                            queryGDUrls(false);
                        }
                    }
                });
        getDisposableList().add(mQueryGDUrlsDisposable);
    }

    /**
     * Runs on a background thread from onVideoEnd because it copies a file. The copy goes to a
     * fresh temp.log, which is uploaded as multipart field "file" with "fileName" set to
     * mVideoUUID, the call phone and a "yyyyMMdd-HH:mm:ss" time joined by underscores.
     */
    private void uploadLog() {
        if (mContext == null) {
            return;
        }
        String absolutePath = mContext.getFilesDir().getAbsolutePath();
        String separator = File.separator;
        String tempFileUrl = absolutePath + separator + "temp.log";
        File tempFile = new File(tempFileUrl);
        // Removes any temp.log left from an earlier failed upload so the copy starts from an empty
        // file.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // The log directory name depends on debugMode, so it must match the mode the video SDK was
        // initialised with.
        String oldFilePath = debugMode ? "YOUR_DEBUG_LOG_APP_KEY" : "YOUR_APP_KEY";

        String oldFileUrl = absolutePath + separator + oldFilePath + separator + "core_log";
        oldFileUrl = oldFileUrl + separator + "pajf.log";
        File oldFile = new File(oldFileUrl);
        if (oldFile.exists()) {
            try {
                boolean copyFlag = FileUtils.copyFile(oldFile, tempFile);
                // Nothing is sent when the copy fails or the source log does not exist.
                if (copyFlag) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.getDefault());
                    String formatTime = sdf.format(new Date());
                    String uploadUrl = SpKey.getPhoneBaseUrl() + "/log_service/appApi/appServiceLog";
                    String fileName = this.mVideoUUID + "_" + SpUtils.getCallPHone(mContext) + "_" + formatTime;
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
                    MultipartBody.Part description = MultipartBody.Part.createFormData("file", tempFile.getName(), requestBody);
                    MultipartBody.Part name = MultipartBody.Part.createFormData("fileName", fileName);

                    if (mUploadLogDisposable != null && !mUploadLogDisposable.isDisposed()) {
                        mUploadLogDisposable.dispose();
                        getDisposableList().remove(mUploadLogDisposable);
                    }
                    mUploadLogDisposable = ApiServiceFactory.getInstance()
                            .uploadFiles(uploadUrl, description
                                    , name)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Response<ResponseBody>>() {
                                @Override
                                public void accept(Response<ResponseBody> response) throws Exception {
                                    // temp.log is deleted only after a response arrives; after a
                                    // failure it stays until the next uploadLog call deletes it
                                    // first.
                                    tempFile.delete();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads location from the fields set by the entry points and phone and channel from SpUtils,
     * so it reports whatever was stored last; the result is ignored either way.
     */
    private void uploadUserInfo() {
        if (mContext == null) {
            return;
        }
        if (mUploadUserInfoDisposable != null && !mUploadUserInfoDisposable.isDisposed()) {
            mUploadUserInfoDisposable.dispose();
            getDisposableList().remove(mUploadUserInfoDisposable);
        }
        HashMap<String, String> map = new HashMap<>();
        String android_system = Build.VERSION.SDK_INT + ", Android " + Build.VERSION.RELEASE;
        String android_brand = Build.MANUFACTURER + ", " + Build.PRODUCT;

        map.put("city", mCity);
        map.put("phone", SpUtils.getCallPHone(mContext));
        map.put("lng", PaHelper.getInstance().getLongitude());
        map.put("lat", PaHelper.getInstance().getLatitude());
        map.put("address", PaHelper.getInstance().getAddress());
        map.put("province", PaHelper.getInstance().getProvince());
        map.put("source", SpUtils.getChannelH5(mContext));
        map.put("system", android_system);
        map.put("version", "3.2");
        map.put("brand", android_brand);
        mUploadUserInfoDisposable = ApiServiceFactory.getInstance()
                .postFormString(SpKey.getBaseUrl() + "/lyapi/add_user_msg", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        getDisposableList().add(mUploadUserInfoDisposable);
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public void setLat(String lat) {
        mLat = lat;
    }

    public void setLon(String lon) {
        mLon = lon;
    }

    /**
     * parameter is dereferenced at once and must not be null. The report request and user info
     * upload run in the background while the dialer opens.
     */
    public void callReport(Context context, Parameter parameter, InfoCallback infoCallback) {
        mAddress = parameter.getAddress();
        mCity = parameter.getCity();
        mProvince = parameter.getProvince();
        mLat = parameter.getGpsLatitude();
        mLon = parameter.getGpsLongitude();

        sendCallInfo(parameter, infoCallback);
        uploadUserInfo();
        //调起拨打110电话
        try {
            String phoneStr = "tel:" + 110;
            // ACTION_DIAL only fills in 110 and lets the user place the call;
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and a failure such as
            // no dialer app is printed and swallowed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneStr));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unInitSdk() {
        PajfVideoHelper.getInstance().logout();
    }

    @Override
    public void onVideoEnd() {
        // Hands uploadLog to the AsyncTask pool so the file copy does not block the calling
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                uploadLog();
            }
        });
    }

    @Override
    public void onVideoAnswered() {
        // Event type 2 marks the video as answered; types 3, 4 and 5 below mark answer failure,
        // remote hang-up and local hang-up.
        sendEvent(2, "视频被接听", mContext);
    }

    @Override
    public void onVideoEndLocally() {
        sendEvent(5, "主动挂断", mContext);
    }

    @Override
    public void onVideoEndRemotely() {
        sendEvent(4, "被动挂断", mContext);
    }

    @Override
    public void onError() {
        sendEvent(3, "接听失败", mContext);
    }

    @Override
    public void onRequestAddress(String sessionId) {
        // Location comes from the registered listener; with no listener, or a null answer, nothing
        // is sent for this session.
        GDAddress gdAddress = requestGDAddress();
        if (gdAddress != null) {
            SendAddressInfo(Double.toString(gdAddress.getLatitude()), Double.toString(gdAddress.getLongitude()), sessionId, mContext);
        }
    }

    /**
     * 发送日志埋点
     */
    private void sendEvent(int eventType, String errorMsg, Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        if (mContext == null) {
            return;
        }
        // Unlike the other senders, a previous event request still running is not disposed; only
        // an already-disposed one is dropped from the list, so several event posts can be in
        // flight together.
        if (mSendEventDisposable != null && mSendEventDisposable.isDisposed()) {
            getDisposableList().remove(mSendEventDisposable);
        }
        HashMap<String, String> map = new HashMap();
        map.put("phoneNo", SpUtils.getCallPHone(mContext));
        map.put("eventType", Integer.toString(eventType));
        map.put("uSessionId", mVideoUUID);
        map.put("errorMsg", errorMsg);

        mSendEventDisposable = ApiServiceFactory.getInstance()
                .postFormResponse(SpKey.getPhoneBaseUrl() + "/log_service/appApi/eventLog", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        getDisposableList().add(mSendEventDisposable);
    }

    /**
     * Disposes every tracked subscription that is still active; entries stay in the list, and a
     * later call skips those already disposed.
     */
    public void disposeAll() {
        for (Disposable disposable : getDisposableList()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * debugMode is read when initVideoSDK and uploadLog run, so it must be set before initSdk to
     * take effect for the login; SpKey.initMainSzUrl also runs again here.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        SpKey.initMainSzUrl();
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setOnRequestGDAddressListener(OnRequestGDAddressListener listener) {
        mOnRequestGDAddressListener = listener;
    }

    /**
     * Returns null when no listener is registered, which makes onRequestAddress skip sending a
     * location.
     */
    public GDAddress requestGDAddress() {
        if (mOnRequestGDAddressListener != null) {
            return mOnRequestGDAddressListener.requestGDAddress();
        }
        return null;
    }


    /**
     * Lets the host app supply the device's current location when the video session asks for it.
     */
    public interface OnRequestGDAddressListener {
        GDAddress requestGDAddress();
    }


}
