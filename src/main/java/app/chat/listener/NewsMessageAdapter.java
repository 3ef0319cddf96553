package app.chat.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briletia.chat.R;
import com.briletia.chat.entity.NormalConversationEntity;
import com.briletia.chat.entity.T3ConversationEntity;
import com.briletia.chat.view.activity.conversation.T3ConversionItemInfo;

import app.common.AppCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the conversation tab: avatar, name, last message, its time and the unread count. A tap
 * opens the conversation (ConversationClickListener), a conversation row's delete control deletes it
 * (DeleteConversationClickListener).
 */
public class NewsMessageAdapter extends RecyclerView.Adapter<NewsMessageAdapter.ViewHolder> {

    /** Host of the conversation list. */
    public interface NewsMessageListener {
    }

    public final Context context;
    public final NewsMessageListener listener;
    public final List<T3ConversationEntity> data = new ArrayList<>();

    public NewsMessageAdapter(Context context, NewsMessageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void replaceData(List<T3ConversationEntity> list) {
        if (list != data) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.t3_item_news_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T3ConversationEntity entity = data.get(position);
        holder.name.setText(entity.getName());
        holder.content.setText(entity.getLastMessageSummary());
        long time = entity.getLastMessageTime();
        holder.time.setText(time > 0 ? AppCommonUtils.formatRelativeTime(time) : "");
        long unread = entity.getUnreadNum();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        T3ConversionItemInfo info = entity.getConversionItemInfo();
        String senderFace = info == null || info.getSenderProfile() == null ? null : info.getSenderProfile().getFaceUrl();
        Glide.with(context).load(senderFace).placeholder(entity.getAvatar()).error(entity.getAvatar())
                .circleCrop().into(holder.avatar);
        holder.itemView.setOnClickListener(new ConversationClickListener(this, position, entity));
        // Only an IM conversation can be deleted; the service reminders' row is not one.
        holder.delete.setVisibility(entity instanceof NormalConversationEntity ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new DeleteConversationClickListener(this, position, entity));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView content;
        public final TextView time;
        public final TextView unread;
        public final View delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_conversation_avatar);
            name = itemView.findViewById(R.id.tv_conversation_name);
            content = itemView.findViewById(R.id.tv_conversation_content);
            time = itemView.findViewById(R.id.tv_conversation_time);
            unread = itemView.findViewById(R.id.tv_conversation_unread);
            delete = itemView.findViewById(R.id.tv_conversation_delete);
        }
    }
}
