/*
 * Hot-city grid click listener that keeps the HotCityHeaderBinder it was created for.
 */
package app.hotcity.select;

public final class ClickBinding implements HotCityGridAdapter.HotCityClickListener {
    public final HotCityHeaderBinder owner;

    public ClickBinding(HotCityHeaderBinder owner) {
        this.owner = owner;
    }
}
