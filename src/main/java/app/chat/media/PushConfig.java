package app.chat.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.briletia.passenger.base.utils.CarType;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;

import f.j.init.AppContext;

import java.util.ArrayList;
import java.util.List;

public class PushConfig {
    /**
     * Shared settings read when a notification is built.
     */
    public static PushConfig mInstance = new PushConfig();

    public int carType;

    public PushConfig() {
        // Defaults to express until something else sets it.
        carType = CarType.getType(CarType.EXPRESS);
    }

    /**
     * Receives the IM events forwarded to the business side; an incoming C2C message from someone
     * else gets a notification once its sender's profile is fetched.
     */
    public void onMessageEvent(String name, Object event) {
        if (!(event instanceof TIMMessage)) {
            return;
        }
        TIMMessage message = (TIMMessage) event;
        if (message.isSelf() || message.getConversation() == null
                || message.getConversation().getType() != TIMConversationType.C2C) {
            return;
        }
        List<String> users = new ArrayList<>();
        users.add(message.getSender());
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new PushNotificationCallback(this, message));
    }

    /** Creates the "chat" channel that chat notifications are posted to (Android 8.0 and later). */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
