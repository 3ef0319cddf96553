/*
 * HotCityIndexBar index listener that keeps the HotCityIndexBar it was created for in a final
 * field.
 */
package indexbar.listener;

import com.briletia.passenger.module.sideindex.IndexBar.widget.HotCityIndexBar;

public class HotCityIndexBarListener implements HotCityIndexBar.IndexListener {
    public final HotCityIndexBar hotCityIndexBar;

    public HotCityIndexBarListener(HotCityIndexBar hotCityIndexBar) {
        this.hotCityIndexBar = hotCityIndexBar;
    }
}
