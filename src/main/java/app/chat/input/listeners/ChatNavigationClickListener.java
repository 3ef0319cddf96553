/*
 * Handles a tap on a chat message tip. It clears the tapped view and every tagged tips view from
 * the top activity, opens the chat input screen through ARouter with the sender and passenger
 * details, then clears the manager's current view and records the click for analytics.
 */
package app.chat.input.listeners;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.service.entity.ChatMessageTipsEntity;
import com.briletia.passenger.service.entity.PassengerEntity;

public final class ChatNavigationClickListener implements View.OnClickListener {

    /**
     * Supplies the decor-view removal helpers and the view cleared after navigation.
     */
    public final TipsViewManager manager;
    public final ChatMessageTipsEntity tipsEntity;
    public final PassengerEntity passenger;

    @Override
    public final void onClick(View view) {
        var manager = this.manager;
        var tipsEntity = this.tipsEntity;
        var passenger = this.passenger;

        manager.removeView(view);
        manager.removeTipsViews();
        // A null sender icon is passed as an empty string, and the car type extra is derived from
        // the tip's business type by CarType.getCarType.
        ARouter.getInstance()
                .build("/chat/chat_input")
                .withString("identify", tipsEntity.getIdentify())
                .withBoolean("isChat", true)
                .withString("selfFace", passenger.getFace())
                .withString("senderFace", tipsEntity.getSenderIcon() == null ? "" : tipsEntity.getSenderIcon())
                .withString("chatName", tipsEntity.getSenderName())
                .withString("passengerUuid", passenger.getUuid())
                .withSerializable("CAR_TYPE", CarType.getCarType(tipsEntity.getBusinessType()))
                .withInt("userType", tipsEntity.getUserType())
                .navigation();
        manager.removeView(manager.view);
        manager.removeTipsViews();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ChatNavigationClickListener(TipsViewManager manager, ChatMessageTipsEntity tipsEntity, PassengerEntity passenger) {
        this.manager = manager;
        this.tipsEntity = tipsEntity;
        this.passenger = passenger;
    }
}
