/*
 * Enterprise-service contract found through ARouter as an IProvider, declaring one callback that
 * receives a NoticeEvent.
 */
package com.briletia.passenger.baselib.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briletia.passenger.base.entity.event.NoticeEvent;

/**
 * 企业服务接口
 */
public interface IEnterpriseArouterService extends IProvider {

    void onNoticeEvent(NoticeEvent noticeEvent);

}
