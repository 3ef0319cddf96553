/*
 * Shared state for wheel adapters: a list of data-set observers and a current index.
 */
package app.ui.wheel.adapter;

import android.database.DataSetObserver;

import java.util.List;

public abstract class WheelAdapterBase implements WheelItemSource {

    public List<DataSetObserver> dataObservers;
    public int currentIndex;

}
