/*
 * Plain menu row model: title, drawable resource id and a selected flag, all public and mutable.
 */
package app.business.menu;

import androidx.annotation.DrawableRes;

public class MenuItemEntry {

    public String title;
    @DrawableRes
    public int iconRes;
    public boolean selected;

    public MenuItemEntry(String title, @DrawableRes int iconRes, boolean selected) {
        this.title = title;
        this.iconRes = iconRes;
        this.selected = selected;
    }

}
