/*
 * Holds log tags, the expected success code and server endpoint paths used across the upgrade
 * code. The paths hold no host and are meant to be joined with a base URL, such as those in the
 * environment enums.
 */
package com.t3.upgrade.constant;

public class AppConstants {

    /**
     * Tag passed with upgrade download log messages.
     */
    public static final String TAG_ORION = "orion";

    /**
     * Separate tag for crash-related logging.
     */
    public static final String TAG_ORION_CRASH = "orionCrash";

    /**
     * 成功码
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * 获取上传日志所需的token
     */
    public static final String GET_TOKEN = "/orion-app-api/api/v1/orion/log/getToken";

    /**
     * 获取上传line日志所需的token
     */
    public static final String GET_PPRIVATE_OKEN = "/orion-app-api/api/v1/orion/log/getToken";


    //公开文件上传路径
    public static String PUBLIC_FILE_UPLOAD_URL = "/file/upload/public";
    //私有文件上传路径
    public static String PRIVATE_FILE_UPLOAD_URL = "/file/upload/private";


    /**
     * 检查升级请求接口
     */
    public static final String API_PATH_CHECK_UPGRADE = "/orion-app-api/api/v1/orion/checkVersion";

    /**
     * 上传升级信息
     */
    public static final String API_PATH_UPGRADE_REPORT = "/orion-app-api/api/v1/orion/report";


    /**
     * 上传日志信息
     */
    public static final String API_PATH_LOG_REPORT = "/orion-app-api/api/v1/orion/log/activeUpload";

    /**
     * 上传网络异常日志
     */
    public static final String API_PATH_LOG_REPORT_NET_ERROR = "/orion-app-api/api/v1/orion/report/businessException";

    /**
     * 上传系统异常日志
     */
    public static final String API_PATH_LOG_REPORT_CRASH = "/orion-app-api/api/v1/orion/report/systemException";

    /**
     * 获取 app 所需要的配置信息
     */
    public static final String API_PATH_APP_CONFIG = "/orion-app-api/api/v1/orion/config/getAllDic";


    /**
     * 升级(上报升级状态)
     */
    public static final String API_PATH_VERSION_UPGRADE_REPORT = "/orion-app-api/api/v1/orion/upgrade";
    /**
     * app type
     */
    public static final String APP_TYPE = "1";

}
