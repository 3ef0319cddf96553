/*
 * Network callback that turns a red-dot status response into router messages: when method equals
 * 200 and data is present, a value of 1 in subscriptionMessage or newsInformation posts the
 * matching type code with true to IChatRouterService. It is the counterpart of
 * NewsRemindManager.notifyRemindType, which posts false for the same codes. Start, error and
 * complete callbacks do nothing.
 */
package app.chat.news.ui;

import com.briletia.chat.entity.T3NewsRedDotsEntity;
import com.briletia.passenger.service.router.IChatRouterService;

import app.net.callback.NetCallback;
import app.router.Router;
import app.router.RouterBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description : NetCallback that shows the subscribe / trend red dots
 * when the response reports unread messages.
 */
public class RedDotsCallback implements NetCallback<T3NewsRedDotsEntity> {

  public RedDotsCallback(
      NewsRemindManager newsRemindManager) {
  }

  @Override
  public void onStart(@NotNull String s) {
    // to do nothing
  }

  @Override
  public void onSuccess(@NotNull String s, int method, @Nullable T3NewsRedDotsEntity data, @NotNull String resp) {
    // The two flags are checked independently, so both dots can be shown by one response; any
    // other value leaves a dot as it is rather than clearing it.
    if (method == 200 && data != null) {
      if (data.getSubscriptionMessage() == 1) {
        Router.INSTANCE.post(IChatRouterService.class,
            new RouterBody("msg_remind_type_subscribe", true));
      }
      if (data.getNewsInformation() == 1) {
        Router.INSTANCE.post(IChatRouterService.class,
            new RouterBody("msg_remind_type_trend", true));
      }
    }
  }

  @Override
  public void onError(@NotNull String s, int method, @NotNull String s1) {
    // to do nothing
  }

  @Override
  public void onComplete(@NotNull String s) {
    // to do nothing
  }
}
