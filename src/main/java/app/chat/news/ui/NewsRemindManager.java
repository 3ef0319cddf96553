/*
 * Lazily created process-wide singleton that clears the subscription or trend red dot by posting
 * the type code with false to IChatRouterService; any other type code is ignored.
 */
package app.chat.news.ui;

import com.briletia.passenger.service.router.IChatRouterService;

import app.router.Router;
import app.router.RouterBody;
import app.util2.PreferenceStore;

public class NewsRemindManager {

  /**
   * volatile so the double-checked locking in getInstance hands other threads a fully built
   * instance.
   */
  public volatile static NewsRemindManager instance;

  public PreferenceStore store;

  public NewsRemindManager() {
    store = new PreferenceStore();
  }

  public static NewsRemindManager getInstance() {
    if (instance == null) {
      synchronized (NewsRemindManager.class) {
        if (instance == null) {
          instance = new NewsRemindManager();
        }
      }
    }
    return instance;
  }

  //清除订阅/动态红点
  public void notifyRemindType(String typeCode) {

    if ("msg_remind_type_subscribe".equals(typeCode)
        || "msg_remind_type_trend".equals(typeCode)
    ) {
      Router.INSTANCE.post(IChatRouterService.class,
          new RouterBody(typeCode, false));
    }
  }

}
