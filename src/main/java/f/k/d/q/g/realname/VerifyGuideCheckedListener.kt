package f.k.d.q.g.realname

import android.widget.CompoundButton

/**
 * The agreement check box is one of the conditions of the submit button.
 */
class VerifyGuideCheckedListener(val fragment: VerifyInfoFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        notifyProbe()
        fragment.updateSubmitState()
    }
}
