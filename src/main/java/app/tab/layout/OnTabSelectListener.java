/*
 * Callbacks for picking a different tab and for clicking the tab already selected.
 */
package app.tab.layout;

public interface OnTabSelectListener {
   void onTabSelect(int position);

   void onTabReselect(int position);
}
