/*
 * Concrete holder that adds nothing, so a plain item view can be wrapped directly.
 */
package app.ui.holder;

import android.view.View;

public class ItemViewHolder extends BaseItemViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
