/*
 * Home-screen UI event: the type is one of the int constants below, with up to three payload
 * objects.
 */
package com.briletia.passenger.base.entity.event;

public class HomeUIEvent extends BaseEvent {
    /**
     * Type codes are compared by value, so two constants with the same number cannot be told apart
     * by a receiver.
     */
    public final static int SHOW_MENU = 1;

    public final static int CAR_TAB_CHANGED = 2;

    public final static int SHOW_VIEW_TYPE_HOME = 3;
    public final static int SHOW_VIEW_TYPE_CONFIRM = 4;
    public final static int SHOW_VIEW_TYPE_WAITING = 5;
    /**
     * Codes here are not in order; the full set in use is 1–5, 10–12, 17, 19–28, 100, 1111 and
     * 40001.
     */
    public final static int START_WAITING_COOLING_TIME = 10;//开启提示语轮播
    public final static int SELECT_CITY = 11;//选择城市

    public final static int SHOW_WAITING_FAIL = 12;

    public final static int BACK_CANCEL_REASON = 19;//返回主界面,选择取消原因
    public final static int SWITCH_FRAGMENT = 19;//切换Fragment
    public final static int FINISH_ORDER_DETAIL_ACTIITY = 17;//关闭详情页面
    public final static int NOTIFY_BUSSINESS_HOME_STATUS = 22;
    public final static int CLEAR_MAP_ADDRESS = 23;
    public final static int SWITCH_FRAGMETN_HOME = 24;//切换Fragment支持业务切换
    public final static int MEMBER_UPGRADE = 25;//晋升会员
    public final static int CHANGE_HOME_TOP_BACKGROUND = 26;


    public final static int CHANGED_BUSINESS_LINE = 27;//业务线切换

    public final static int HOME_DUAL_HAS_OR_NOT = 28;
    public final static int UPDATE_TOP_CITY_TITLE = 21;//更新顶部城市标题
    public final static int MEMBER_UPGRADE_TIP = 40001;//晋升会员弹窗提示
    /**
     * Uses 1111, far from SHOW_MENU's 1, so the two menu codes do not sit next to each other.
     */
    public final static int HIDE_MENU = 1111;
    /**
     * 关闭引导界面
     */
    public final static int FINISH_GUIDE_UI = 20;
    /**
     * 再次叫车
     */
    public final static int RE_CALL_ORDER = 100;
    /**
     * 是否展示首页公告
     */
    public static boolean showHomeNotice = false;

    /**
     * Constructors go up to three payloads only, so obj4 to obj6 on a HomeUIEvent are always null.
     */
    public HomeUIEvent(int type) {
        super(type);
    }

    public HomeUIEvent(int type, Object obj1) {
        super(type, obj1);
    }

    public HomeUIEvent(int type, Object obj1, Object obj2) {
        super(type, obj1, obj2);
    }

    public HomeUIEvent(int type, Object obj1, Object obj2, Object obj3) {
        super(type, obj1, obj2, obj3);
    }
}
