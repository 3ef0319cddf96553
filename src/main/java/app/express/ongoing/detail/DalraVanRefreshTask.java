/*
 * Wraps a fragment refresh as a Runnable: each run calls refreshFragment on the fragment given to
 * the constructor.
 */
package app.express.ongoing.detail;

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment;

public final class DalraVanRefreshTask implements Runnable {
    public final DalraVanGoingFragment fragment;

    public DalraVanRefreshTask(DalraVanGoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshFragment();
    }
}
