/*
 * Item-click listener for HomeBusinessView that holds the HomeFragment it reports to, set once in
 * the constructor.
 */
package app.home.business;

import com.briletia.passenger.module.entrance.widget.HomeBusinessView;

public final class HomeBusinessListener implements HomeBusinessView.OnItemClickListener {
    public final HomeFragment presenter;

    public HomeBusinessListener(HomeFragment presenter) {
        this.presenter = presenter;
    }
}
