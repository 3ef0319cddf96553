/*
 * Empty abstract base that bottom sheet dialog fragments extend; it adds nothing.
 */
package app.ui.loading

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(){

}
