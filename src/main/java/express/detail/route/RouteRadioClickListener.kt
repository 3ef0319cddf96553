package express.detail.route

import android.view.View
import android.widget.RadioButton
import com.briletia.passenger.base.entity.SelectRouteEntity

/**
 * Click on a route row or its radio button: chooses that route.
 */
class RouteRadioClickListener(
    private val adapter: ExpressRouteAdapter,
    private val item: SelectRouteEntity,
    private val chooseView: RadioButton
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.chooseRoute(item, chooseView)
    }
}
