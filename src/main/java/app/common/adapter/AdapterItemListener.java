/*
 * Receives click and long-click events for a typed adapter item, along with its parent, view and
 * position.
 */
package app.common.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface AdapterItemListener<T> {

    void onItemClick(ViewGroup parent, View view, T item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);

}
