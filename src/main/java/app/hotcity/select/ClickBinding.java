package app.hotcity.select;

/**
 * Keeps the header that owns the hot city grid clicks.
 */
public final class ClickBinding implements HotCityGridAdapter.HotCityClickListener {
    public final HotCityHeader owner;

    public ClickBinding(HotCityHeader owner) {
        this.owner = owner;
    }
}
