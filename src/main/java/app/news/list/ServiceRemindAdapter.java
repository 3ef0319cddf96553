package app.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.chat.R;
import com.briletia.chat.entity.T3ServiceRemindEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the service reminder list: title, subtitle and creation time of each notice.
 */
public class ServiceRemindAdapter extends RecyclerView.Adapter<ServiceRemindAdapter.ViewHolder> {

    public final Context context;
    /**
     * The presenter replaces this list on page 1 and calls notifyDataSetChanged itself.
     */
    public final List<T3ServiceRemindEntity.ListBean> data = new ArrayList<>();

    public ServiceRemindAdapter(Context context) {
        this.context = context;
    }

    /** Appends a later page. */
    public void addData(List<T3ServiceRemindEntity.ListBean> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.t3_item_service_remind, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T3ServiceRemindEntity.ListBean bean = data.get(position);
        holder.title.setText(bean.getNoticeTitle());
        holder.subTitle.setText(bean.getNoticeSubTitle());
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(bean.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subTitle;
        public final TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_service_remind_title);
            subTitle = itemView.findViewById(R.id.tv_service_remind_sub_title);
            time = itemView.findViewById(R.id.tv_service_remind_time);
        }
    }
}
