package app.chat.news.ui;

import app.tab.layout.OnTabSelectListener;

public class TabSwitchListener implements OnTabSelectListener {

  public final NewsTabFragment tabFragment;

  public TabSwitchListener(NewsTabFragment tabFragment) {
    this.tabFragment = tabFragment;
  }

  @Override
  public void onTabSelect(int position) {

  }

  @Override
  public void onTabReselect(int position) {
    // Re-tapping a tab moves the pager to it; a first tap is handled by the pager listener.
    tabFragment.viewPager.setCurrentItem(position);
  }
}
