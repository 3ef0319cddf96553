/*
 * Builds and posts a system notification for a received chat message once the sender's profile has
 * been fetched. onSuccess takes the first returned profile, fills in a default name and an empty
 * avatar where these are missing, and calls showNotification. showNotification takes the text from
 * the message summary, reads the logged-in passenger from shared preferences, and posts on the
 * "chat" channel a notification whose tap opens the chat screen through an action intent. The
 * PushConfig given at construction supplies the car type sent with that intent.
 */
package app.chat.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.briletia.chat.R;
import com.briletia.chat.entity.T3ChatMessageEntity;
import com.briletia.chat.event.T3MessageFactory;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.service.entity.PassengerEntity;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import f.j.init.AppContext;
import app.log.Logt;
import app.util2.JsonUtils2;
import app.util2.ViewUtils2;

import java.util.List;

//获取用户信息回调
public class PushNotificationCallback implements TIMValueCallBack {
    /**
     * Read only for carType, which is converted into the CAR_TYPE extra of the tap intent.
     */
    public final PushConfig config;
    public final TIMMessage message;

    public PushNotificationCallback(PushConfig config, TIMMessage message) {
        this.config = config;
        this.message = message;
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module_pushUtil", "getUsersProfile failed: " + code + ", desc" + desc); //错误描述
    }

    @Override
    public void onSuccess(Object result) {
        List<TIMUserProfile> list = (List<TIMUserProfile>) result;
        Logt.d("chat_module_pushUtil", "getUsersProfile success");
        // A null or empty result posts nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        final TIMUserProfile userProfile = list.get(0);
        if (userProfile != null) {

            // TextUtils.isEmpty treats null as empty, so a missing nickname falls back to the
            // fixed default name and a missing face URL becomes an empty string, never null.
            String senderName = TextUtils.isEmpty(userProfile.getNickName()) ? "师傅" : userProfile.getNickName();
            String senderFace = TextUtils.isEmpty(userProfile.getFaceUrl()) ? "" : userProfile.getFaceUrl();
            String identify = userProfile.getIdentifier();
            showNotification(config, message, senderName, senderFace, identify);
        }
    }

    //消息通知
    void showNotification(PushConfig config, TIMMessage message, String senderName, String senderFace, String identify) {
        // The launcher icon serves both as the small icon and, decoded to a bitmap, as the large
        // icon.
        final int icon = R.mipmap.ic_launcher;
        //以消息的摘要作为通知的内容
        T3ChatMessageEntity entity = T3MessageFactory.getMessage(message);
        // Messages that T3MessageFactory cannot turn into an entity get no notification.
        if (entity == null) return;
        String summary = entity.getSummary();

        Logt.d("chat_module_pushUtil", "recv msg " + summary);
        // Without a summary there is no text to show, so nothing is posted.
        if (!TextUtils.isEmpty(summary)) {
            NotificationManager notificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            //自从8.0开始需要指定Notification的Channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is null if it was never created, and the settings check is then
                // skipped.
                NotificationChannel channel = notificationManager.getNotificationChannel("chat");
                // When the user has turned the chat channel off, the system settings page for that
                // channel is opened. Execution then continues and the notification is still posted
                // to the muted channel.
                if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {

                    Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, AppContext.getContext().getPackageName());
                    intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channel.getId());
                    // The activity is started from the application context, not an activity, so
                    // Android requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getContext().startActivity(intent);
                }
            }

            //点击单条通知将该通知取消，需要setAutoCancel(true)
            final String IMPORTANT_CHAT = "com.briletia.passenger.chat";
            // The stored user info is passed through ViewUtils2.INSTANCE.encrypt before JSON
            // parsing into a PassengerEntity.
            String userJson = AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                    .getString("Object-UserLocalSource#USER_INFO", null);
            PassengerEntity passenger = userJson != null
                    ? JsonUtils2.fromJson(ViewUtils2.INSTANCE.encrypt(userJson), PassengerEntity.class)
                    : null;
            // With no stored passenger the notification is dropped, even if the settings page was
            // opened above.
            if (passenger == null) return;
            Intent intent = new Intent();
            // The chat screen is reached by this action string, not by an explicit class, and the
            // extras below carry both sides' avatars, the sender identifier and name, and the
            // passenger uuid it needs.
            intent.setAction(IMPORTANT_CHAT);
            intent.putExtra("identify", identify);
            intent.putExtra("isChat", true);
            intent.putExtra("selfFace", passenger.getFace());
            intent.putExtra("senderFace", senderFace);
            intent.putExtra("chatName", senderName);
            intent.putExtra("passengerUuid", passenger.getUuid());
            intent.putExtra("CAR_TYPE", CarType.getCarType(config.carType));
            intent.putExtra("userType", 2);
            // setFlags replaces any flags set earlier on this intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            final Context context = AppContext.getContext();

            /*
            * FLAG_ONE_SHOT: 标识PendingIntent只能被执行一次，执行后会被cancel。
            * FLAG_NO_CREATE:标识PendingIntent不会被创建，只是查询是否存在。如果不存在，会返回null。
            * FLAG_CANCEL_CURRENT: 如果已创建PendingIntent，会被Cancel，再重新生成一个新的PendingIntent。
            * FLAG_UPDATE_CURRENT: 标识如已创建PendingIntent，就更新已创建的内容。不用重新生成新的对象。
            * */
            PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 with FLAG_UPDATE_CURRENT means every chat notification reuses one
            // PendingIntent, whose extras are overwritten by the latest message's sender.
            final PendingIntent notificationIntent = PendingIntent.getActivity(context,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The analytics helper calls before and after getActivity, and after notify, let it
            // record the push; they do not change what is posted.
            PushAutoTrackHelper.hookPendingIntentGetActivity(notificationIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The "chat" channel id must match the channel created by
            // PushConfig.createNotificationChannel. Auto-cancel removes the notification once it
            // is tapped.
            Notification notification = new NotificationCompat.Builder(AppContext.getContext(), "chat")
                    .setContentTitle(senderName)
                    .setContentText(summary)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(icon)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), icon))
                    .setContentIntent(notificationIntent)
                    .setAutoCancel(true)
                    .build();
            // The fixed id 5 makes each new chat notification replace the previous one, so only
            // the latest message stays visible.
            notificationManager.notify(5, notification);
            PushAutoTrackHelper.onNotify(notificationManager, 5,notification);
            Logt.d("chat_module_pushUtil", "recv msg end 2 2");
        }
    }
}
