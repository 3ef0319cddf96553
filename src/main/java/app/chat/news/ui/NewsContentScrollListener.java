/*
 * Reports item exposure while a news list scrolls: each onScrolled callback calls the fragment's
 * trackExposure, which skips items already marked and does nothing while the page is not visible.
 */
package app.chat.news.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * 类描述：滚动时上报曝光
 *
 */
public class NewsContentScrollListener extends RecyclerView.OnScrollListener {
    public final NewsContentFragment fragment;

    public NewsContentScrollListener(NewsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.trackExposure();
    }
}
