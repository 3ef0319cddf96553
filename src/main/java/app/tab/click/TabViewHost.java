/*
 * Holds the tab view that TabClickListener reaches by casting the tab click listener to this type.
 */
package app.tab.click;

import com.briletia.aui.navigation.tab.T3TabView;

public class TabViewHost implements T3TabView.OnTabClickListener {
   public final T3TabView tabView;

   public TabViewHost(T3TabView tabView) {
      this.tabView = tabView;
   }
}
