/*
 * A title bar with a left icon, a city label, a member badge, and gift and right-side areas. The
 * three-argument constructor, which the two-argument one delegates to, looks up IHomeRouterService
 * through ARouter. It then inflates the layout, binds the child views and sets their starting
 * visibility. The public setters change icons, text and visibility afterwards. All lateinit fields
 * are assigned in that constructor, so the setters rely on the layout containing each id looked up
 * there.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.passenger.common.ui.util.applyTo
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.CircleImageView
import com.briletia.passenger.router.IHomeRouterService
import guard.GuardState

class T3TitleBar : LinearLayout {

    private lateinit var cityText: TextView
    private lateinit var leftContainer: FrameLayout
    private lateinit var rightContainer: RelativeLayout
    private lateinit var titleLeftImage: CircleImageView
    private lateinit var newMessageIcon: ImageView

    /**
     * 会员内容
     */
    private lateinit var memberContent: LinearLayout
    private lateinit var memberIcon: ImageView
    private lateinit var memberNameView: TextView

    private lateinit var giftContainer: RelativeLayout
    private lateinit var ratContainer: RelativeLayout

    /**
     * Public and settable, so callers may replace or clear the service looked up in the
     * constructor.
     */
    var homeRouterService: IHomeRouterService? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 守护状态检查：模式为 0~4 时上报，否则清空处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        homeRouterService = ARouter.getInstance().navigation(IHomeRouterService::class.java)
        inflate(context, R.layout.business_t3_title_bar, this)
        cityText = findViewById(R.id.tv_title_city)
        leftContainer = findViewById(R.id.fl_title_left)
        rightContainer = findViewById(R.id.rl_title_right)
        titleLeftImage = findViewById(R.id.civ_title_left)
        newMessageIcon = findViewById(R.id.iv_new_message)
        memberIcon = findViewById(R.id.iv_member_icon)
        memberNameView = findViewById(R.id.tv_menber_name)
        memberContent = findViewById(R.id.ll_member_content)

        giftContainer = findViewById(R.id.rl_title_gift)
        val giftIcon: ImageView = findViewById(R.id.iv_title_gift)
        ratContainer = findViewById(R.id.rl_title_rat)
        val ratIcon: ImageView = findViewById(R.id.iv_title_rat)

        leftContainer.applyTo(2)
        giftContainer.applyTo(2)
        rightContainer.applyTo(2)

        // Empty listeners make these views clickable without any action on tap.
        leftContainer.setOnClickListener { }
        rightContainer.setOnClickListener { }
        cityText.setOnClickListener { }
        giftContainer.setOnClickListener { }

        // newMessageIcon and ratContainer are INVISIBLE and keep their layout space, while
        // giftContainer is GONE and takes none.
        newMessageIcon.visibility = View.INVISIBLE
        giftContainer.visibility = View.GONE
        ratContainer.visibility = View.INVISIBLE
    }

    fun setTitleLeftBack(listener: View.OnClickListener?) {
        titleLeftImage.setImageResource(
            R.drawable.common_icon_back
        )
        // A null listener leaves any listener already on the image in place; only the icon
        // changes.
        listener?.let { titleLeftImage.setOnClickListener(it) }
    }

    /**
     * 设置左上角图标
     */
    fun setTitleLeftCustom(@DrawableRes icon: Int) {
        titleLeftImage.setImageResource(icon)
    }

    /**
     * 设置会员内容是否显示
     */
    fun setMemberContentVisible(isVisible: Boolean) {
        memberContent?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置会员标识
     */
    fun setMemberIcon(@DrawableRes icon: Int) {
        // Setting the icon or the name also shows the member content, so callers need not call
        // setMemberContentVisible first.
        setMemberContentVisible(true)
        memberIcon?.setImageResource(icon)
    }

    /**
     * 设置会员名称
     */
    fun setMemberName(name: String?) {
        setMemberContentVisible(true)
        memberNameView?.text = name
    }

    /**
     * 设置选中的城市
     */
    fun setSelectedCity(city: String?) {
        // The city is written only while the label is visible; a city set while it is hidden or
        // gone is dropped, not kept for later.
        if (cityText.visibility == View.VISIBLE) {
            cityText.text = city
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
