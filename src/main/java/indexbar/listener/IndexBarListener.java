/*
 * IndexBar index listener that keeps the IndexBar it was built for.
 */
package indexbar.listener;

import com.briletia.passenger.module.sideindex.IndexBar.widget.IndexBar;

public class IndexBarListener implements IndexBar.IndexListener {
    public final IndexBar indexBar;

    public IndexBarListener(IndexBar indexBar) {
        this.indexBar = indexBar;
    }
}
