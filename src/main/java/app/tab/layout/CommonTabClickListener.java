/*
 * Reports clicks on the common tab layout, reading the tab index from the clicked view's tag. A
 * tab other than the layout's current one triggers onTabSelect, while the current tab triggers
 * onTabReselect; both calls are skipped when no listener is set.
 */
package app.tab.layout;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.aui.navigation.tab2.T3CommonTabLayout;

public final class CommonTabClickListener implements View.OnClickListener {
   public final T3CommonTabLayout layout;

   @Override
   public final void onClick(View view) {
      T3CommonTabLayout tabLayout = layout;
      // The tag must be an Integer; a missing tag makes the unboxing throw.
      int position = (Integer) view.getTag();
      if (tabLayout.currentTab != position) {
         OnTabSelectListener listener = tabLayout.tabSelectListener;
         if (listener != null) {
            listener.onTabSelect(position);
         }
      } else {
         OnTabSelectListener listener = tabLayout.tabSelectListener;
         if (listener != null) {
            listener.onTabReselect(position);
         }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public CommonTabClickListener(T3CommonTabLayout layout) {
      this.layout = layout;
   }
}
