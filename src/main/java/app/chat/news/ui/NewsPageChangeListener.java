/*
 * Keeps NewsTabFragment in step when the ViewPager settles on a page: selectTab restyles the tabs
 * and clears that page's red dot, the tab strip moves to the same index, and a tracking event is
 * sent with the index as its value.
 */
package app.chat.news.ui;

import androidx.viewpager.widget.ViewPager;

import com.android.track.sdk.TrackDataAPI;

public class NewsPageChangeListener implements ViewPager.OnPageChangeListener {

  public final NewsTabFragment tabFragment;

  public NewsPageChangeListener(NewsTabFragment tabFragment) {
    this.tabFragment = tabFragment;
  }

  @Override
  public void onPageSelected(int position) {
    if (tabFragment.pagerAdapter != null) {
      tabFragment.pagerAdapter.getItem(position);
    }
    tabFragment.selectTab(position);
    tabFragment.tabLayout.setCurrentTab(position);
    // Same event as the one initView2 sends for page 0, so each page selection is reported with
    // its index.
    TrackDataAPI.instance().track("01", "0199.027.003.001", String.valueOf(position));
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    //to do nothing
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    //to do nothing
  }

}
