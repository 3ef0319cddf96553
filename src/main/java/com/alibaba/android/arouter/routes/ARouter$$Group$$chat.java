/*
 * Registers three routes of the chat group, one of each kind: a Fragment that ARouter
 * instantiates, an Activity it starts, and a provider it caches. All three are loaded together the
 * first time any chat path is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.chat.view.activity.chat.T3ChatActivity;

import app.chat.im.ChatInitRouter;
import app.chat.newsmessage.NewsMessageFragment;

import java.util.Map;

public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chat/chat_conversation", RouteMeta.build(RouteType.FRAGMENT, NewsMessageFragment.class, "/chat/chat_conversation", "chat", null, -1, Integer.MIN_VALUE));
    atlas.put("/chat/chat_input", RouteMeta.build(RouteType.ACTIVITY, T3ChatActivity.class, "/chat/chat_input", "chat", null, -1, Integer.MIN_VALUE));
    // The provider is built once and its init is called before first use.
    atlas.put("/chat/init", RouteMeta.build(RouteType.PROVIDER, ChatInitRouter.class, "/chat/init", "chat", null, -1, Integer.MIN_VALUE));
  }
}
