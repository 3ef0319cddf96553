/*
 * Shows and edits one video authorisation: the contact's name and phone, whether video is
 * authorised, and which of two consent options applies. newInstance passes a T3SafeVideoEntity
 * under the "t3SafeVideoEntity" extra. onCreate reads it back, fills the fields, sets the toggle
 * and checkboxes from authType, and wires the back, toggle and save clicks. Both checkboxes use
 * this activity as their change listener, which keeps at most one of them checked. authEditSuccess
 * closes the screen, while authEditError leaves it open. Each of these entry points starts with
 * the GuardState check.
 */
package com.briletia.passenger.safety.videoauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.common.ScreenUtils2
import app.safety.videoauth.view.AuthSaveClickListener
import app.safety.videoauth.view.FinishDetailClickListener
import app.safety.videoauth.view.ToggleAuthOptionClickListener
import ui.shadow.ShadowDrawable
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.widget.ToggleButton
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.safety.R
import com.briletia.passenger.safety.videoauth.entity.T3SafeVideoEntity
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoDetailPresenter
import guard.GuardState

class T3SafeVideoDetailActivity : BaseMvpActivity<T3SafeVideoDetailPresenter>(),
        CompoundButton.OnCheckedChangeListener {

    companion object {
        const val DEFAULT_ZERO = 0

        @JvmStatic
        fun newInstance(activity: Activity, videoItemBean: T3SafeVideoEntity) {
            // 守护回调：标志为已知值时通知回调，否则解除回调
            if (GuardState.callback != null) {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            val intent = Intent(activity, T3SafeVideoDetailActivity::class.java)
            // onCreate reads this key back with getSerializableExtra and a cast, so the entity
            // must arrive under exactly this key as a Serializable.
            intent.putExtra("t3SafeVideoEntity", videoItemBean)
            activity.startActivity(intent)
        }
    }

    lateinit var nameEdit: EditText
    lateinit var phoneText: TextView
    lateinit var submitButton: Button
    lateinit var videoToggle: ToggleButton
    lateinit var bottomLayout: View
    lateinit var personalAgreeBox: CheckBox
    lateinit var alwaysAgreeBox: CheckBox
    lateinit var topLayout: View
    lateinit var bottomControlLayout: View
    lateinit var videoEntity: T3SafeVideoEntity
    @JvmField
    val agreeBoxes = arrayOfNulls<CheckBox>(2)


    /**
     * The annotation and the trackViewOnClick call at the end feed this change into Sensors Data
     * click tracking.
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Only a check changes the other box; unchecking a box leaves both unchecked. Example:
        // checking alwaysAgreeBox keeps it true and sets personalAgreeBox false. That sets off
        // this method again with isChecked false, which skips the loop, so there is no endless
        // recursion.
        if (isChecked) {
            for (i in agreeBoxes.indices) {
                if (agreeBoxes[i]!!.id == buttonView.id) {
                    agreeBoxes[i]!!.isChecked = true
                } else {
                    agreeBoxes[i]!!.isChecked = false
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.safety_video_auth_detail)
        ScreenUtils2.setStatusBarImmersive(this, true, true)
        addNetTipViewAfterSetContentView()
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val titleView = findViewById<TextView>(R.id.id_top_title)
        titleView.setText(R.string.safety_trip_video_detail_title)
        titleView.visibility = View.VISIBLE
        nameEdit = findViewById(R.id.et_name)
        phoneText = findViewById(R.id.tv_phone)
        submitButton = findViewById(R.id.btn_submit)
        videoToggle = findViewById(R.id.toggle_btn_video)
        topLayout = findViewById(R.id.ll_top)
        bottomControlLayout = findViewById(R.id.ll_bottom_control)
        bottomLayout = findViewById(R.id.ll_bottom)
        personalAgreeBox = findViewById(R.id.checkbox_per_agree)
        alwaysAgreeBox = findViewById(R.id.checkbox_always_agree)
        // The slots are filled before the listeners are attached at the end of onCreate, so the
        // loop never meets a null slot.
        agreeBoxes[0] = personalAgreeBox
        agreeBoxes[1] = alwaysAgreeBox
        ShadowDrawable.setShadowBackground(topLayout, 0x01)
        ShadowDrawable.setShadowBackground(bottomControlLayout, 0x01)
        // The cast throws if the extra is missing or of a different type.
        videoEntity = intent.getSerializableExtra("t3SafeVideoEntity") as T3SafeVideoEntity
        nameEdit.setText(videoEntity.callUserName)
        phoneText.text = videoEntity.callUserMobile
        // authType maps onto the boxes: 1 checks personal, 2 checks always, and 3 also checks
        // personal. Any other value leaves both boxes unchecked.
        personalAgreeBox.isChecked = videoEntity.authType == 1
        alwaysAgreeBox.isChecked = videoEntity.authType == 2
        if (videoEntity.authType == 3) {
            personalAgreeBox.isChecked = true
            alwaysAgreeBox.isChecked = false
        }
        // Only types 1 and 2 count as authorised, with the toggle selected and the options shown.
        // Type 3 keeps personal checked but hides the options behind a deselected toggle.
        if (videoEntity.authType == 1 || videoEntity.authType == 2) {
            videoToggle.isSelected = true
            bottomLayout.visibility = View.VISIBLE
        } else {
            videoToggle.isSelected = false
            bottomLayout.visibility = View.GONE
        }
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The name field takes focus and the soft keyboard is forced open, so the name can be
        // edited at once.
        nameEdit.isFocusable = true
        nameEdit.isFocusableInTouchMode = true
        nameEdit.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        findViewById<View>(R.id.id_top_back).setOnClickListener(FinishDetailClickListener(this))
        videoToggle.setOnClickListener(ToggleAuthOptionClickListener(this))
        submitButton.setOnClickListener(AuthSaveClickListener(this))
        // The checkbox listeners are attached last, so setting isChecked earlier in onCreate sets
        // off neither the exclusivity loop nor click tracking.
        personalAgreeBox.setOnCheckedChangeListener(this)
        alwaysAgreeBox.setOnCheckedChangeListener(this)
    }

    fun authEditSuccess() {
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // On success the screen closes and returns to the one that launched it.
        finish()

    }

    fun authEditError() {
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
}
