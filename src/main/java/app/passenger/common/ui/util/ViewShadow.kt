package app.passenger.common.ui.util

import android.view.View
import app.util2.ShadowDrawable

/**
 * Gives this view the common white card shadow background of the given shape (ShadowDrawable).
 */
fun View.applyTo(shape: Int) = ShadowDrawable.applyTo(this, shape)
