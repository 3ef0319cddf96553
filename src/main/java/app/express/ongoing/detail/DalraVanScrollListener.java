package app.express.ongoing.detail;

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment;
import com.briletia.passenger.module.brivitia.detail.ongoing.view.InterceptNestedScrollView;

/**
 * Holds the fragment so scroll callbacks can reach it; it declares no callback methods of its own.
 */
public class DalraVanScrollListener implements InterceptNestedScrollView.OnScrollChangedCallback {
    public final DalraVanGoingFragment fragment;

    public DalraVanScrollListener(DalraVanGoingFragment fragment) {
        this.fragment = fragment;
    }

    // The interface's methods have Kotlin default bodies, which Java does not inherit; all empty.
    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onScrollEnd() {
    }
}
