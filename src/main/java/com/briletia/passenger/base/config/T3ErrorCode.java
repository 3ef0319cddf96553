/*
 * Collects the numeric codes the server can send back as public static final int constants. Java
 * inlines such constants into every class that reads them, so changing a value here reaches a
 * caller only after that caller is recompiled. @Keep stops code shrinking from stripping or
 * renaming the class. Several codes sit close together yet differ, such as 605 and 6005, or 8001
 * and 8504, which carry the same description, so a check on one code does not match the other.
 */
package com.briletia.passenger.base.config;

import androidx.annotation.Keep;

/**
 * <p> 服务器返回的错误code
 */
@Keep
public class T3ErrorCode {
    /**
     * 存在未支付订单，且非跨账户支付 权益类错误码 6005
     */
    public static final int ERROR_CODE_RELATIONS_HAS_NOT_PAY_ORDER = 6005;

    /**
     * 跨账户支付 权益类错误码 605
     */
    public static final int ERROR_CODE_CROSS_ACCOUNT_PAY = 605;
    /**
     * 企业发单功能已关闭 权益类错误码 9999
     */
    public static final int ENTERPRISE_PERMISSION_CLOSED = 9999;

    /**
     * 您有未支付订单 权益类错误码 9001
     */
    public static final int HAVE_NOT_PAY_ORDER = 9001;

    /**
     * 当前城市正在测试开通中,请您改为使用线下服务
     */
    public static final int ERROR_CODE_CITY_NO_OPEN = 10100;

    /**
     * 当前区域正在测试开通中,请您改为使用线下服务
     */
    public static final int ERROR_CODE_AREA_NO_OPEN = 10101;

    /**
     * 您有未支付订单,请先支付后再立即叫车
     */
    public static final int ERROR_CODE_HAS_NOT_PAY_ORDER = 8003;

    /**
     * 预支付订单
     */
    public static final int ERROR_CODE_ADVANCE_PAY = 8005;

    /**
     * 反向叫车城市未开通, 请更换城市/改成线下渠道
     */
    public static final int ERROR_CODE_REVERSE_NO_OPEN = 2000;

    /**
     * Sits between ERROR_CODE_REVERSE_NO_OPEN (2000) and the pickup and drop-off variants (2002,
     * 2003), so a check covering the whole 2000 to 2003 group has to list it too.
     */
    public static final int ERROR_CODE_REVERSE_SEE_NO_OPEN = 2001;

    /**
     * 上车点反向叫车区域未开通, 请更换城市/改成线下渠道
     */
    public static final int ERROR_CODE_REVERSE_ON_NO_OPEN = 2002;

    /**
     * 下车点反向叫车区域未开通, 请更换城市/改成线下渠道
     */
    public static final int ERROR_CODE_REVERSE_OFF_NO_OPEN = 2003;

    public static final int ERROR_CODE_OVERTIME_NO_WAIT = 8007;

    /**
     * 行程抄送失败
     */
    public static final int ERROR_CODE_SHARE_TRIP_FAILED = 340006;

    /**
     * 余额不足
     */
    public static final int ERROR_CODE_WALLET_NOT_ENOUGH = 8002;

    /**
     * 存在进行中的订单，请返回行程查看
     */
    public static final int ERROR_CODE_HAS_ON_GOING_ORDER = 8001;

    /**
     * 微信授权失败
     */
    public static final int ERROR_CODE_WX_SIGN = 610;

    /**
     * Differs from ERROR_CODE_WITHOUT_REAL_NAME (8500), so code reacting to both must compare
     * against 8101 and 8500 separately.
     */
    public static final int ERROR_CODE_WITHOUT_REAL_NAME2 = 8101;

    public static final int ERROR_CODE_WITHOUT_REAL_NAME = 8500;

    public static final int ERROR_CODE_RELATIONSHIP = 8502;

    public static final int ERROR_CODE_RELATIONSHIP_LOVE = 8503;

    public static final int ERROR_CODE_AGE_LIMIT = 8501;

    /**
     * 存在进行中的订单，请返回行程查看
     */
    public static final int ERROR_CODE_HAS_GOING_ORDER = 8504;

    public static final int ERROR_CODE_HAS_NOT_AGE = 8505;
    public static final int ERROR_CODE_CREATE_ORDER_REALNAME_AUTH_TWO = 8016;

    public static final int ERROR_CODE_CREATE_ORDER_REALNAME_AUTH_THREE = 8017;

    public static final int ERROR_CODE_CREATE_ORDER_TWO_CONFIRM = 10300;
    /**
     * 更新“一键发车”订单
     */
    public static final int ERROR_CODE_UPDATE_TRIP_RELAY_ORDER = 10400;
    /**
     * 核酸检测提示(服务端确认)
     */
    public static final int ERROR_CODE_NUCLEIC_ACID_CONFIRM = 460301;
    public static final int ERROR_CODE_ORDER_HAS_PAYED = 5009;
    public static final int ERROR_CODE_CAL_MORE_BUSINESS = 200110026;
    /**
     * Shares its name stem with ERROR_CODE_CANCEL_ORDER_MORE2 but not its value (5101 against
     * 200110035), so a single comparison matches only one of them.
     */
    public static final int ERROR_CODE_CANCEL_ORDER_MORE = 5101;
    public static final int ERROR_CODE_CANCEL_ORDER_MORE2 = 200110035;
}
