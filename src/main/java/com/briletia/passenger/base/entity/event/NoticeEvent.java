/*
 * @Keep notice event about ads, built only with a type and a single payload.
 */
package com.briletia.passenger.base.entity.event;

import androidx.annotation.Keep;

@Keep
public class NoticeEvent extends BaseEvent {

    public static final int NOTICE_AD_NEED_HIDE = 1;//通知UI隐藏广告
    public static final int NOTICE_AD_NEED_GET = 2;//需要重新获取广告


    /**
     * obj1 must always be passed, even if it is null; obj2 to obj6 stay null.
     */
    public NoticeEvent(int type, Object obj1) {
        super(type, obj1);
    }

}
