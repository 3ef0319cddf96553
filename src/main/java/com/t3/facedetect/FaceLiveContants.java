/*
 * Holds the intent extra keys that a caller and FaceDetectActivity must agree on, along with the
 * values for the start-mode extra, BizType names and a result constant. FaceDetectActivity reads
 * the token and result parameter maps, the header, host, name, ID number, start type and product
 * line under these keys. It writes its outcome back as an int under VERDIY_STATUS_CODE and a
 * String under VERDIY_STATUS_DESC. Changing a key's string value breaks any caller still using the
 * old one.
 */
package com.t3.facedetect;

public class FaceLiveContants {

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private FaceLiveContants() {
    }
    /**
     * 请求服务端生成token的业务参数传递
     */
    public static final String VERIFYTOKEN_OTHER_PARAMS = "describeVerifyToken_other_params_map_datas";

    /**
     * 核身启动方式
     */
    public static final String START_VERIFY_TYPE = "START_VERIFY_TYPE";

    /**
     * 使用Native模式启动
     */
    public static final String START_VERIFY_NATIVE = "start_verify_native";

    /**
     * 使用h5模式启动
     */
    public static final String START_VERIFY_H5 = "start_verify_h5";

    /**
     * 直接请求url
     */
    public static final String START_VERIFY_URL = "start_verify_url";
    /**
     * 请求服务端生成token的用户信息传递
     */
    public static final String USER_REALNAME = "user_realname";

    /**
     * 请求服务端生成token的用户信息传递
     */
    public static final String IDCARD_NUMBER = "user_id_card_number";

    /**
     * BizType
     */
    public static final String BIZTYPE_LIVING_CHECK = "T3HitchHiker";


    /**
     * BizType(真实用户环境)
     */
    public static final String BIZTYPE_REAL_USER = "FDBioOnly-user";

    /**
     * 服务端校验请求结果需要传递的参数
     */
    public static final String VERIFYRESULT_OTHER_PARAMS = "describeVerify_other_params_map_datas";


    /**
     * 请求服务端生成token的Header信息传递
     */
    public static final String HEADER_DATA = "header_map_datas";


    /**
     * 请求服务端生成token的Host信息传递
     */
    public static final String HOST = "host";


    /**
     * 请求服务端生成token的终端用户类型
     */
    public static final String USER_TYPE = "userType";


    /**
     * SDK屏显界面流程结束，跳转至上一个activty时，需要带上的认证结果信息
     */
    public static final String VERDIY_STATUS_CODE = "verify_status_code";

    /**
     * SDK屏显界面流程结束，跳转至上一个activty时，需要带上的认证结果信息
     */
    public static final String VERDIY_STATUS_DESC = "verify_status_desc";


    /**
     * 产品线
     */
    public static final String PRODUCT_LINE = "productLine";

    public static final String PREFERENCE_USER = "preference.user";

    public static final String SERVER_URL ="server.url";

    public static final int RESULT_FACELIVE = 200;


}
