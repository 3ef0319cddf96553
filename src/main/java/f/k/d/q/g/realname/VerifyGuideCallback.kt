/*
 * Receives the reply to a request for the supported certification methods and builds the method
 * picker from it. onStart shows a loading indicator and onComplete hides it. onSuccess stores the
 * list on the presenter's view and adds a label and an icon per entry to two LinearLayout rows,
 * with click listeners chosen by the entry's type. A non-200 code or a null list goes to onError,
 * which shows the message through PassengerUtils.showShortText. Each callback first settles the
 * shared PendingRequestHolder guard callback.
 */
package f.k.d.q.g.realname

import app.util2.showShortText
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.realname.CertificationSupportsEntity
import com.briletia.passenger.usercenter.person.realname.VerifyGuidePresenter
import guard.PendingRequestHolder

/**
 * presenter.view may be null once the screen is gone, so each UI step checks it first.
 */
class VerifyGuideCallback(private val presenter: VerifyGuidePresenter) : NetCallback<List<CertificationSupportsEntity>> {
    override fun onStart(tag: String) {
        // Known modes notify the pending callback, any other mode drops it
        val preClickListener = PendingRequestHolder.GuardState.callback
        if (preClickListener != null){
            val currentInteractiveLabels = PendingRequestHolder.GuardState.mode
            if (currentInteractiveLabels == null || currentInteractiveLabels !in listOf("0","1","2","3","4")){
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }else{
                preClickListener.dispatch(1)
            }
        }
        // The safe call skips the loading indicator when no view is attached.
        presenter.view?.showLoadingWithText("")
    }

    override fun onComplete(tag: String) {
        val preClickListener = PendingRequestHolder.GuardState.callback
        if (preClickListener != null){
            val currentInteractiveLabels = PendingRequestHolder.GuardState.mode
            if (currentInteractiveLabels == null || currentInteractiveLabels !in listOf("0","1","2","3","4")){
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }else{
                preClickListener.dispatch(1)
            }
        }
        presenter.view?.dismissLoading()
    }

    override fun onSuccess(tag: String, code: Int, data: List<CertificationSupportsEntity>?, msg: String) {
        val preClickListener = PendingRequestHolder.GuardState.callback
        if (preClickListener != null){
            val currentInteractiveLabels = PendingRequestHolder.GuardState.mode
            if (currentInteractiveLabels == null || currentInteractiveLabels !in listOf("0","1","2","3","4")){
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }else{
                preClickListener.dispatch(1)
            }
        }
        // The cast keeps null, so a null data value still reaches the null check below.
        val certificationSupports:List<CertificationSupportsEntity>? =data as List<CertificationSupportsEntity>?
        val listener = PendingRequestHolder.GuardState.callback
        if (listener != null){
            val currentInteractiveLabels = PendingRequestHolder.GuardState.mode
            if (currentInteractiveLabels == null || currentInteractiveLabels !in listOf("0","1","2","3","4")){
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }else{
                listener.dispatch(1)
            }
        }

        // With no view attached the reply is dropped entirely, and onError is not called either.
        if (presenter.view != null){
            // Only code 200 with a non-null list builds the picker. Any other code, or 200 with
            // null data, is passed to onError with the server's msg.
            if(code == 200 && certificationSupports != null){
                if (presenter.view!=null){

                    var sl:String?=certificationSupports.toString()
                    // The click listeners built below read entries back from this stored list by
                    // index, not from the local one.
                    presenter.view!!.certificationSupports = certificationSupports as MutableList<CertificationSupportsEntity>
                    for (i in 0 until  presenter.view!!.certificationSupports.size){
                        if (presenter.view!!.certificationSupports[i].type != 2 &&
                            presenter.view!!.certificationSupports[i].type != 1) {
                            presenter.view!!.certificationSupports[i].type

                        }
                    }
                    // Both !! operators throw if the presenter has no view or the fragment has no
                    // root view yet.
                    val rootLayout = presenter.view!!.view!!
                    val containerImg = rootLayout.findViewById<LinearLayout>(R.id.realName_layout_img)
                    val containerText = rootLayout.findViewById<LinearLayout>(R.id.realName_layout_text)
                    // One LayoutParams instance with width 0 and weight 1 is shared by every label
                    // and icon, so the entries split each row evenly: with three entries, each
                    // gets a third of the width.
                    val param_wrap = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    // Both arrays are sized to the list, and slots for skipped entries stay null.
                    val textEntry = arrayOfNulls<TextView>(presenter.view!!.certificationSupports.size)
                    val iconEntry = arrayOfNulls<ImageView>(presenter.view!!.certificationSupports.size)
                    for (i in 0 until presenter.view!!.certificationSupports.size) {
                        // An entry is drawn only when its sortNo equals its position. For sortNo
                        // values 0, 2, 1, only the first entry appears and the other two slots
                        // stay empty.
                        if (presenter.view!!.certificationSupports[i].sortNo == i) {
                            textEntry[i] = TextView(presenter.view!!.context!!)
                            // String concatenation turns a null name into the text "null" rather
                            // than throwing.
                            textEntry[i]!!.text = "" + presenter.view!!.certificationSupports[i].name
                            textEntry[i]!!.setTextColor(Color.rgb(7, 0, 0))
                            textEntry[i]!!.layoutParams = param_wrap
                            textEntry[i]!!.gravity = Gravity.CENTER
                            // Types 1, 2 and 3 each get their own listener class. Any other type
                            // still gets a label, but tapping it does nothing.
                            if (presenter.view!!.certificationSupports[i].type == 1) {
                                textEntry[i]!!.setOnClickListener(TextEntryClickOne(presenter.view!!, i))
                            }else if (presenter.view!!.certificationSupports[i].type == 2){
                                textEntry[i]!!.setOnClickListener(TextEntryClickTwo(presenter.view!!, i))

                            }else if (presenter.view!!.certificationSupports[i].type == 3) {
                                // Label and icon for the same index are added in step, so column i
                                // of both rows belongs to entry i.
                                textEntry!![i]!!.setOnClickListener(
                                    TextEntryClickThree(
                                        presenter.view!!,
                                        i
                                    )
                                )
                            }
                            containerText.addView(textEntry!![i])
                            iconEntry!![i] = ImageView(presenter.view!!.context!!)

                            // The icon image and listener follow the same type check. An unknown
                            // type adds an empty ImageView with no listener.
                            if (presenter.view!!.certificationSupports[i].type == 1) {
                                iconEntry!![i]!!.setImageResource(R.drawable.icon_facerecognition)
                                iconEntry!![i]!!.setOnClickListener(IconEntryClickOne(presenter.view!!, i))
                            }else if (presenter.view!!.certificationSupports[i].type == 2){
                                iconEntry!![i]!!.setImageResource(R.drawable.icon_banks)
                                iconEntry!![i]!!.setOnClickListener(IconEntryClickTwo(presenter.view!!, i))
                            }else if (presenter.view!!.certificationSupports[i].type == 3){
                                iconEntry!![i]!!.setImageResource(R.drawable.icon_ali)
                                iconEntry!![i]!!.setOnClickListener(IconEntryClickThree(presenter.view!!, i))

                            }
                            iconEntry!![i]!!.layoutParams = param_wrap
                            containerImg!!.addView(iconEntry!![i])
                        }
                    }
                    // The loading indicator is hidden here once the rows are built, and onComplete
                    // hides it again.
                    presenter.view!!.dismissLoading()
                }
            }else{
                // The same tag, code and msg are passed on, so a 200 with null data still shows
                // the server's msg.
                onError(tag,code,msg)
            }
        }
    }

    /**
     * In a known mode the method dispatches, shows msg and returns early. On every other path it
     * falls through to the call at the end, so msg is shown once either way.
     */
    override fun onError(tag: String, code: Int, msg: String) {
        val listener = PendingRequestHolder.GuardState.callback
        if (listener != null){
            val currentInteractiveLabels = PendingRequestHolder.GuardState.mode
            if (currentInteractiveLabels == null || currentInteractiveLabels !in listOf("0","1","2","3","4")){
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }else{
                listener.dispatch(1)
                PassengerUtils.showShortText(msg)
                return
            }
        }
        PassengerUtils.showShortText(msg)
    }
}
