package app.news.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.briletia.chat.R;
import com.briletia.chat.entity.T3NewsEntity;
import com.briletia.chat.view.activity.news.INewsPageType;
import com.briletia.chat.view.activity.news.T3NewsAccountActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a notice page: the publishing account, the notice's title, subtitle and banner. A tap
 * on a row opens its target link; on the subscribe page a tap on the account opens that account's
 * page.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /** Host of the list. */
    public interface NewsAccountCallback {
    }

    public final Context context;
    public final NewsAccountCallback accountCallback;
    public final INewsPageType pageType;
    /**
     * The presenter replaces this list on page 1 and calls notifyDataSetChanged itself.
     */
    public final List<T3NewsEntity> data = new ArrayList<>();

    public NewsAdapter(Context context, NewsAccountCallback accountCallback, INewsPageType pageType) {
        this.context = context;
        this.accountCallback = accountCallback;
        this.pageType = pageType;
    }

    /** Appends a later page. */
    public void addData(List<T3NewsEntity> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.t3_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T3NewsEntity entity = data.get(position);
        holder.accountName.setText(entity.getPublishMenuName());
        holder.time.setText(entity.getPublishTime());
        holder.title.setText(entity.getTitle());
        holder.subTitle.setText(entity.getSubtitle());
        Glide.with(context).load(entity.getHeadIcon()).circleCrop().into(holder.accountIcon);
        if (TextUtils.isEmpty(entity.getBannerIcon())) {
            holder.banner.setVisibility(View.GONE);
        } else {
            holder.banner.setVisibility(View.VISIBLE);
            Glide.with(context).load(entity.getBannerIcon()).into(holder.banner);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entity.getTargetLink())) {
                    ARouter.getInstance().build("/t3go_web_view/home")
                            .withString("url", entity.getTargetLink())
                            .navigation();
                }
            }
        });
        if (pageType != null && pageType.getItemShowStyle() == INewsPageType.STYLE_SUBSCRIBE) {
            holder.accountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    T3NewsAccountActivity.startIntent(context, entity.getPublishMenuName(), entity.getPublishMenuCode());
                }
            });
        } else {
            holder.accountView.setOnClickListener(null);
            holder.accountView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View accountView;
        public final ImageView accountIcon;
        public final TextView accountName;
        public final TextView time;
        public final TextView title;
        public final TextView subTitle;
        public final ImageView banner;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            accountView = itemView.findViewById(R.id.ll_news_account);
            accountIcon = itemView.findViewById(R.id.iv_news_account_icon);
            accountName = itemView.findViewById(R.id.tv_news_account_name);
            time = itemView.findViewById(R.id.tv_news_time);
            title = itemView.findViewById(R.id.tv_news_title);
            subTitle = itemView.findViewById(R.id.tv_news_sub_title);
            banner = itemView.findViewById(R.id.iv_news_banner);
        }
    }
}
