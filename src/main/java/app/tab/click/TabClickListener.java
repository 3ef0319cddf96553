/*
 * Handles a click on one tab by marking only that tab as selected in the adapter's list and then
 * redrawing the whole list. The adapter's tab click listener is cast to TabViewHost, which
 * supplies the tab view; that view's recycler adapter holds the tab entities.
 */
package app.tab.click;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.aui.navigation.tab.T3TabView;
import com.briletia.aui.navigation.tab.TabbarEntity;

public final class TabClickListener implements View.OnClickListener {
   public final T3TabView.TabAdapter adapter;
   public final int position;
   public final TabbarEntity entity;

   @Override
   public final void onClick(View view) {
      T3TabView.OnTabClickListener listener = adapter.onTabClickListener;
      if (listener != null) {
         TabViewHost host = (TabViewHost) listener;
         // Any exception is printed and swallowed, for example an out-of-range position after
         // every tab has already been deselected, so the click is still tracked.
         try {
            // 只选中被点击的标签
            T3TabView.TabAdapter tabAdapter = (T3TabView.TabAdapter) host.tabView.recyclerView.getAdapter();
            for (TabbarEntity item : tabAdapter.tabList) {
               item.setSelected(false);
            }
            tabAdapter.tabList.get(position).setSelected(true);
            tabAdapter.notifyDataSetChanged();
         } catch (Exception e) {
            e.printStackTrace();
         }
         int selectedIndex = host.tabView.selectedIndex;
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public TabClickListener(T3TabView.TabAdapter adapter, int position, TabbarEntity entity) {
      this.adapter = adapter;
      this.position = position;
      this.entity = entity;
   }
}
