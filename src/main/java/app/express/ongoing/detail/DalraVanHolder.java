package app.express.ongoing.detail;

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment;

import app.ongoing.express.callback.DalraVanMarker;

/**
 * Marker wrapper that carries the fragment under the DalraVanMarker type.
 */
public final class DalraVanHolder implements DalraVanMarker {
    public final DalraVanGoingFragment fragment;

    public DalraVanHolder(DalraVanGoingFragment fragment) {
        this.fragment = fragment;
    }
}
