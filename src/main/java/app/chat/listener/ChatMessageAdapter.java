/*
 * Binds chat message entities to rows inflated from a single layout resource, keeping a view
 * holder as each row's tag so a recycled row skips the view lookups. Each entity fills the holder
 * itself through showMessage. Every row's failed-send icon gets a ResendClickListener, which
 * forwards the row's position and entity to the OnSendFailedListener given at construction. Row
 * ids are the positions themselves, and the adapter reports them as unstable.
 */
package app.chat.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.chat.R;
import com.briletia.chat.entity.T3ChatMessageEntity;

import java.util.List;

/**
 * Description  This is ChatMessageAdapter
 */
public class ChatMessageAdapter extends ArrayAdapter<T3ChatMessageEntity> {

    /**
     * Holder and view of the row bound by the latest getView call; each call overwrites both, so
     * they describe only the most recent row.
     */
    public ViewHolder holder;
    public View currentView;

    /**
     * Caches the left and right bubble views, the time and unread labels, the sending progress bar
     * and the failure icon found in one inflated row.
     */
    public class ViewHolder {
        public RelativeLayout leftContainer;
        public RelativeLayout rightContainer;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public TextView leftMessage;
        public TextView rightMessage;
        public TextView timeText;
        public TextView unreadStatus;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public ProgressBar sendingProgress;
        public ImageView sendFailedIcon;
    }

    public int layoutResId;
    public OnSendFailedListener sendFailedListener;

    /**
     * The resource id given to the superclass is also kept as layoutResId and inflated for every
     * new row, so it must be a full row layout containing every id the holder looks up.
     */
    public ChatMessageAdapter(Context context, int textViewResourceId, List<T3ChatMessageEntity> objects, OnSendFailedListener onSendFailedListener) {
        super(context, textViewResourceId, objects);
        this.layoutResId = textViewResourceId;
        sendFailedListener = onSendFailedListener;
    }

    /**
     * 返回位置作为id
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, independent of which view was bound most recently.
        return position;
    }

    /**
     * 私聊界面聊天布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the list supplies no layout parameters here; the
            // holder is built once for this view and attached as its tag.
            currentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.leftContainer = currentView.findViewById(R.id.leftMessage);
            holder.rightContainer = currentView.findViewById(R.id.rightMessage);
            holder.leftPanel = currentView.findViewById(R.id.rl_chat_message_left_panel);
            holder.rightPanel = currentView.findViewById(R.id.rl_chat_message_right_panel);
            holder.sendingProgress = currentView.findViewById(R.id.sending);
            holder.sendFailedIcon = currentView.findViewById(R.id.btn_send_msg_failed);
            holder.leftMessage = currentView.findViewById(R.id.chat_message_left_msg);
            holder.rightMessage = currentView.findViewById(R.id.chat_message_right_msg);
            holder.timeText = currentView.findViewById(R.id.tv_chat_time);
            holder.leftIcon = currentView.findViewById(R.id.user_icon_chat_message_left);
            holder.rightIcon = currentView.findViewById(R.id.user_icon_chat_message_right);
            holder.unreadStatus = currentView.findViewById(R.id.tv_chat_msg_status_unread);
            currentView.setTag(holder);
        } else {
            currentView = convertView;
            // A recycled row already carries the holder set in the branch above, so no lookups are
            // repeated.
            holder = (ViewHolder) currentView.getTag();
        }
        // For a position past the end of the data, the new or reused row is returned as it is,
        // without an entity being bound.
        if (position < getCount()) {
            T3ChatMessageEntity item = getItem(position);
            item.showMessage(holder, getContext());
            // A new listener is set on every bind, so the failure icon reports the position and
            // entity of the row it currently shows, not the row it was first inflated for.
            holder.sendFailedIcon.setOnClickListener(new ResendClickListener(this, position, item));
        }
        return currentView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable when the data changes.
        return false;
    }

    public interface OnSendFailedListener {
        public void onSendFailedMsg(int position, T3ChatMessageEntity entity);
    }

}
