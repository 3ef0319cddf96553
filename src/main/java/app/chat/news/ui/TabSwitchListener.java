package app.chat.news.ui;

import app.tab.layout.OnTabSelectListener;

public class TabSwitchListener implements OnTabSelectListener {

  public final NewsTabFragment tabFragment;

  public TabSwitchListener(NewsTabFragment tabFragment) {
    this.tabFragment = tabFragment;
  }

  @Override
  public void onTabSelect(int position) {
    tabFragment.viewPager.setCurrentItem(position);
  }

  @Override
  public void onTabReselect(int position) {
    // A tapped tab, new or current, moves the pager to it.
    tabFragment.viewPager.setCurrentItem(position);
  }
}
