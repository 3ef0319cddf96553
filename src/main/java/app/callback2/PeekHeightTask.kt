/*
 * Runnable that sizes a bottom sheet to its content. After settling the pending callback in
 * PendingRequestHolder, it sets the BottomSheetBehavior peek height of mRootView's parent to
 * mRootView's measured height. It then makes that parent transparent.
 */
package app.callback2

import android.graphics.Color
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import guard.PendingRequestHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PeekHeightTask(val mRootView: View) : Runnable {
    override fun run() {
        // Report to the pending callback for known modes, otherwise drop it
        if(PendingRequestHolder.callback != null){
            when(PendingRequestHolder.mode){
                "0","1","2","3","4" ->{
                    PendingRequestHolder.callback?.report(arrayOf(1))
                }
                else ->{
                    synchronized(PendingRequestHolder.lock){
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // The parent must be a View whose layout params are CoordinatorLayout.LayoutParams with a
        // BottomSheetBehavior, or one of the casts throws. measuredHeight stays 0 until measuring,
        // so running before layout gives a peek height of 0.
        val mParentView: View = mRootView.parent as View
        ((mParentView.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>).setPeekHeight(
            mRootView.measuredHeight
        )
        mParentView.setBackgroundColor(Color.TRANSPARENT)
    }
}
