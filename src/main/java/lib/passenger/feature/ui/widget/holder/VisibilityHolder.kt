package lib.passenger.feature.ui.widget.holder

import android.view.View

/** Holders of views whose visibility is switched as a unit. */
class VisibilityHolder {
    /** Holds one item view. */
    class Holder(val itemView: View?)
}
