/*
 * A tab item whose only state is its title; both icon resource getters return 0.
 */
package app.tab.layout;

public class SimpleTabItem implements TabItem {
   public String title;


   public SimpleTabItem(String title, int normal, int selected) {
      this.title = title;
   }

   @Override
   public String getTitle() {
      return title;
   }

   @Override
   public int getIconRes() {
      return 0;
   }

   @Override
   public int getSelectedIconRes() {
      return 0;
   }
}
