/*
 * Registers two activity routes in the news group, one for the main news screen and one for
 * service reminders, both written into the caller's map under their paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.chat.view.activity.news.T3NewsActivity;
import com.briletia.chat.view.activity.news.T3ServiceRemindActivity;

import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries share the group news, which matches the first segment of each path; a new route
    // here must keep that prefix.
    atlas.put("/news/main", RouteMeta.build(RouteType.ACTIVITY, T3NewsActivity.class, "/news/main", "news", null, -1, -2147483648));
    atlas.put("/news/service_remind", RouteMeta.build(RouteType.ACTIVITY, T3ServiceRemindActivity.class, "/news/service_remind", "news", null, -1, -2147483648));
  }
}
