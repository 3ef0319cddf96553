package express.detail.route

import app.common.ScreenUtils2
import io.reactivex.functions.Consumer

/**
 * Runs once the route panel has been laid out: the map's bottom padding becomes the panel's
 * height (dp), so the routes are zoomed into the area above it.
 */
class MapPaddingConsumer(private val holder: ExpressSelectRouteFragment.DalraVanHolder) : Consumer<Long> {
    override fun accept(aLong: Long) {
        val fragment = holder.fragment
        val panel = fragment.contentLy ?: return
        val bottom = ScreenUtils2.px2dp(fragment.context, panel.height).toInt()
        fragment.getSelectRouteMap()?.setPadding(0, 0, 150, bottom)
    }
}
