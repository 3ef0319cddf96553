/*
 * Delayed task posted by NewsTabFragment.selectTab that hides the first tab's red dot when it
 * runs.
 */
package app.chat.news.ui;

/**
 * 类描述：移除红点
 *
 */
public final class TabSelectRunnable implements Runnable {

    public final NewsTabFragment fragment;

    public TabSelectRunnable(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.tabLayout.hideRedDot(0);
    }

}
