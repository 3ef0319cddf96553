package app.chat.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.chat.R;
import com.briletia.chat.entity.T3CommonLanguageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the common-phrase list. A saved phrase is sent when tapped and can be deleted; the
 * trailing row without a uuid opens the add-phrase dialog.
 */
public class CommonLanguageAdapter extends RecyclerView.Adapter<CommonLanguageAdapter.ViewHolder> {

    /** Receives the row actions; the click listeners cast it to the input panel. */
    public interface OnLanguageItemListener {
    }

    public interface CommonLanguageListener extends OnLanguageItemListener {
        void showAddCommonLanguageDialog();
    }

    public final Context context;
    public final OnLanguageItemListener itemListener;
    public final List<T3CommonLanguageEntity> data = new ArrayList<>();

    public CommonLanguageAdapter(Context context, CommonLanguageListener listener) {
        this.context = context;
        this.itemListener = listener;
    }

    public void replaceData(List<T3CommonLanguageEntity> list) {
        if (list != data) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.t3_item_common_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T3CommonLanguageEntity language = data.get(position);
        holder.content.setText(language.getContent());
        if (TextUtils.isEmpty(language.getUuid())) {
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> ((CommonLanguageListener) itemListener).showAddCommonLanguageDialog());
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new SendLanguageClickListener(this, position, language));
            holder.delete.setOnClickListener(new DeleteLanguageClickListener(this, position, language));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView content;
        public final View delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_common_language_content);
            delete = itemView.findViewById(R.id.iv_common_language_delete);
        }
    }
}
