/*
 * Describes a tab by its title and its normal and selected drawable resource ids.
 */
package app.tab.layout;

import androidx.annotation.DrawableRes;

public interface TabItem {
   String getTitle();

   @DrawableRes
   int getIconRes();

   @DrawableRes
   int getSelectedIconRes();
}
