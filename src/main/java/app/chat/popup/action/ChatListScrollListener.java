/*
 * Remembers the first visible row from each onScroll call. On every scroll-state change it hides
 * the common-phrase layout if it is showing. When scrolling stops at the top, it asks the
 * presenter for older history, passing the oldest loaded message or null when none are loaded.
 */
package app.chat.popup.action;

import android.view.View;
import android.widget.AbsListView;

import com.briletia.chat.view.ChatInputPanel;
import com.briletia.chat.view.activity.chat.T3ChatActivity;

public class ChatListScrollListener implements AbsListView.OnScrollListener {
    public final T3ChatActivity activity;
    /**
     * Kept between callbacks because onScrollStateChanged receives no position of its own.
     */
    public int firstVisibleItem;

    public ChatListScrollListener(T3ChatActivity a) {
        activity = a;
    }

    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, final int state) {
        ChatInputPanel panel = activity.chatInputPanel;//关闭常用语面板
        if (panel.commonLanguageLayout.getVisibility() == View.VISIBLE) {
            panel.commonLanguageLayout.setVisibility(View.GONE);
        }
        // Acting only on idle sends one history request per stop rather than one for every scroll
        // frame.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (firstVisibleItem == 0) {
                // 如果滚动到顶部，加载更多历史消息
                activity.presenter.loadHistoryMessages(activity.messages.size() > 0 ? activity.messages.get(0).getMessage() : null);
            }
        }
    }
}
