/*
 * Runnable that sets the activity title to its chat name, reading chatName when it runs rather
 * than when it is created.
 */
package app.chat.popup.action;

import com.briletia.chat.view.activity.chat.T3ChatActivity;

public final class DeferredRefreshTask implements Runnable {
    public final T3ChatActivity activity;

    public DeferredRefreshTask(T3ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        T3ChatActivity chatActivity = activity;
        chatActivity.showTitle(chatActivity.chatName);
    }
}
