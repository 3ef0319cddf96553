/*
 * Hosts a map screen where the passenger picks or confirms an address point. onCreate places the
 * top bar and the selection container below the status bar. It then calls showMapFragment, which
 * builds a SmartPointMapFragment from one of two intent extras (a SmartSetAddressConfig or a
 * SmartPointConfig) and puts it in the map container, and afterwards onCreate attaches the
 * callbacks. Content fragments slide in over the map through addContentFragment and leave through
 * removeContentFragment, and saveAddressEntity pushes a chosen address into the map fragment. The
 * two startIntent methods decide which extras the activity receives.
 */
package com.briletia.passenger.module.selectaddress.map

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.map.fragment.SmartPointConfig
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.IMapFoundationService
import app.common.ScreenUtils2
import app.util2.ShadowDrawable
import app.log.logDefault
import app.address.callbacks.AddressEntityFragmentCallback
import app.address.callbacks.AddressEntityPresenterCallback
import app.address.callbacks.CityChooseCallback
import app.address.callbacks.ConfirmAddressClickListener
import app.address.callbacks.SelectMapAddressFragment
import map.selector.SelectorState
import guard.GuardState

@Route(path = "/new_smart_set_map_address/home")
open class SetAddressSelectMapActivity :
    BaseMvpActivity<SetAddressSelectMapPresenter>() {
    /**
     * Set in showMapFragment, either from the address type (0 origin, 1 destination, 2
     * pass-through) or copied from the point config's type, and passed on through setType.
     */
    @JvmField
    var pointType: Int = 1
    lateinit var topLayout:LinearLayout
    lateinit var topBackLayout: FrameLayout
    lateinit var selectContainer: FrameLayout

    /**
     * When false, onBackPressedImpl takes the back press without calling the superclass; it is set
     * false only when FIRST_MAP_SHOW is 2.
     */
    @JvmField
    var backPressEnabled = true

    /**
     * True whenever the map was built from a SmartSetAddressConfig; otherwise it comes from the
     * ADDRESS_IS_MAP extra, which defaults to false.
     */
    @JvmField
    var addressIsMap:Boolean = false

    /**
     * Null until showMapFragment builds one, and it stays null when neither extra gives a usable
     * config; saveAddressEntity needs it to be set.
     */
    @JvmField
    var mapFragment:SmartPointMapFragment? = null

    @JvmField
    var pointConfig: SmartPointConfig? = null

    @JvmField
    var addressConfig: SmartSetAddressConfig? = null

    /**
     * Read from the FIRST_MAP_SHOW extra only on the point-config path; the value 2 disables back
     * and builds the fragment from a bundle that also carries it as fromPage.
     */
    @JvmField
    var firstMapShow: Int = 0

    /**
     * Cleared by removeSelectMapFragment after removal; no code in this class assigns a fragment
     * to it.
     */
    @JvmField
    var contentFragment: SelectMapAddressFragment? = null

    /**
     * Adds rather than replaces, so the fragment stacks over whatever is already in layoutId, and
     * the back-stack entry named after its class lets back pop it; commitAllowingStateLoss still
     * commits after state has been saved, but the change can be lost on restore.
     */
    fun addContentFragment(fragment: Fragment, layoutId: Int) {
        checkGuard()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fragment_bottom_to_top_in,
            R.anim.fragment_bottom_to_top_out
        )
        transaction.add(layoutId, fragment)
        transaction.addToBackStack(fragment.javaClass.getSimpleName())
        transaction.commitAllowingStateLoss()
    }

    @SuppressLint("LongLogTag")
    fun showMapFragment(){
        checkGuard()
        // The SmartSetAddressConfig extra wins; the SmartPointConfig extra is read only when this
        // one is absent.
        addressConfig=intent.getSerializableExtra(ADDRESS_CONFIG) as SmartSetAddressConfig?
        val addressConfig = this.addressConfig
        if (addressConfig != null){
            addressConfig.toString()
            var addressEntity:AddressEntity? = null
           // The default is the origin type, so any type that no branch below matches keeps the
           // value 0.
           pointType=0
            if (addressConfig.addressType==AddressType.ORIGIN){
                //出发地
                pointType=0
                addressEntity=addressConfig.addressEntity
            }else if (addressConfig.addressType==AddressType.DESTINATION){
                //目的地
                pointType=1
                addressEntity=addressConfig.addressEntity
            }else if (addressConfig.addressType==AddressType.ADDRESS_PASS){
                //途经点
                pointType=2
                addressEntity=addressConfig.addressEntity
            }
            // An address type other than origin, destination or pass-through, or a config with no
            // entity, returns before any map fragment is made, so mapFragment stays null.
            if(addressEntity==null){
                return
            }
            // Only destination and pass-through points pass originLatLng into the config; an
            // origin point gets null.
            val orginLatlng=if (addressConfig.addressType==AddressType.DESTINATION|| addressConfig.addressType==AddressType.ADDRESS_PASS) addressConfig.originLatLng else null
            pointConfig=SmartPointConfig().setAddressEntity(addressEntity).setOriginLatLng(orginLatlng).setCityCode(addressEntity!!.cityCode)
                .setAreaCode(addressEntity!!.adCode).setCityName(addressEntity!!.city)
                .setType(pointType).setClickSearchAddress(false)
                .setCustomOriginOrDestPointTips(addressConfig.customOriginOrDestPointTips).setSpotType(true)

            // The city and area codes handed to newInstance are read back from the config just
            // built, so they are the entity's cityCode and adCode.
            mapFragment=SmartPointMapFragment.newInstance(pointConfig!!.cityCode,pointConfig!!.areaCode)
            mapFragment!!.setConfig(pointConfig)
            addressIsMap = true
        }else{
            // Fallback path: if there is no point config either, the method returns and
            // mapFragment stays null.
            pointConfig=intent.getSerializableExtra(ADDRESS_POINT_CONFIG) as SmartPointConfig?
            pointConfig?:return
            // Extras exist at this point, since the point config was just read from them.
            firstMapShow = getIntent().getExtras()!!.getInt(FIRST_MAP_SHOW, 0)
            addressIsMap = getIntent().getExtras()!!.getBoolean(ADDRESS_IS_MAP, false)
            pointType=pointConfig!!.type
            // Example: startIntent called with fromPage 2 lands here; back is disabled and the
            // fragment is made directly with CITY_CODE, AD_CODE and fromPage 2 in its arguments
            // instead of through newInstance.
            if (firstMapShow == 2) {
                backPressEnabled = false
                val cityCode = pointConfig!!.cityCode
                val areaCode = pointConfig!!.areaCode
                checkGuard()
                val bundle = Bundle()
                bundle.putString("CITY_CODE", cityCode)
                bundle.putString("AD_CODE", areaCode)
                bundle.putInt("fromPage", firstMapShow)
                val fragment = SmartPointMapFragment()
                fragment.arguments = bundle
                mapFragment = fragment
                fragment.setConfig(pointConfig)

            }else{
                mapFragment=SmartPointMapFragment.newInstance(pointConfig!!.cityCode,pointConfig!!.areaCode)
                mapFragment!!.setConfig(pointConfig)
            }

        }
        // Replace swaps out any fragment already in the map container and adds no back-stack
        // entry, so a back press does not pop the map.
        mapFragment?.let {
            checkGuard()
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.map_fragment_container, it)
            transaction.commitAllowingStateLoss()
            logDefault(this::class.java.name,"replaceChildFragment")
        }

    }

    /**
     * Returning true reports the press as handled, so while backPressEnabled is false nothing else
     * reacts to back.
     */
    override fun onBackPressedImpl(): Boolean {
        checkGuard()
        if (!backPressEnabled) {
            return true
        }
        return super.onBackPressedImpl()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_set_address_select);
        ScreenUtils2.setStatusBarMode(this, false, true);
        checkGuard()
        topLayout = findViewById(R.id.top_layout);
        topBackLayout = findViewById(R.id.top_back_layout);
        ShadowDrawable.applyTo(topBackLayout, 2);
        topBackLayout.setOnClickListener(ConfirmAddressClickListener(this));
        selectContainer = findViewById(R.id.selete_container);
        // The top bar's top margin equals the status bar height, so it sits just below the bar.
        var params = topLayout.getLayoutParams() as FrameLayout.LayoutParams;
        params.topMargin = ScreenUtils2.getStatusBarHeight(this);
        topLayout.setLayoutParams(params);

        // The selection container sits 36dp lower than the top bar, below the status bar.
        params = selectContainer.getLayoutParams() as FrameLayout.LayoutParams;
        params.topMargin = ScreenUtils2.getStatusBarHeight(this) + ScreenUtils2.dp2px(this, 36f);
        selectContainer.setLayoutParams(params);
        // Must run before the apply block, because it is what creates mapFragment.
        showMapFragment()
        checkGuard()
        // Each callback wraps this activity; the block is skipped when showMapFragment left
        // mapFragment null.
        mapFragment?.apply {
            permissionChecker = CityChooseCallback(this@SetAddressSelectMapActivity)
            reverseCallback = AddressEntityFragmentCallback(this@SetAddressSelectMapActivity)
            searchCallback = AddressEntityPresenterCallback(this@SetAddressSelectMapActivity)
        }
        checkGuard()
    }

    /**
     * A null argument is ignored, so removeSelectMapFragment can call this when no content
     * fragment is set; the fragment is removed directly rather than by popping the back stack, and
     * both animations are the out animation.
     */
    fun removeContentFragment(fragment: Fragment?) {
        checkGuard()
        if (fragment == null) {
            return
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fragment_bottom_to_top_out,
            R.anim.fragment_bottom_to_top_out
        )
        transaction.remove(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Clearing the field after removal makes a second call do nothing.
     */
    fun removeSelectMapFragment() {
        checkGuard()
        removeContentFragment(contentFragment)
        contentFragment = null
    }
    // 把地址选择的结果放进去
    fun saveAddressEntity(addressEntity: AddressEntity?) {
        // Needs mapFragment to be set; SelectorState.customArea is cleared even when addressEntity
        // is null, and nothing else changes in that case.
        checkGuard()
        val mapFragment = mapFragment!!
        checkGuard()
        SelectorState.customArea = null
        if (addressEntity != null) {
            mapFragment.touchAction = SmartPointMapFragment.Action.CHOOSE
            mapFragment.autoFillTitle = false

            // The camera move goes through the IMapFoundationService that ARouter looks up, after
            // the touch action is set to CHOOSE and the auto-filled title is turned off.
            ARouter.getInstance().navigation(IMapFoundationService::class.java).moveCameraTo(mapFragment.map, addressEntity.latlng)
            mapFragment.currentAddress = addressEntity

            // 有选中的地址
            if (!TextUtils.isEmpty(addressEntity.addressTitle)) {
                mapFragment.commonAddressView!!.setText(addressEntity.addressTitle)
            }
            mapFragment.cityName = addressEntity.city
            // City text, last location, city code and area code are updated only when the entity
            // has a city name; otherwise the fragment keeps its previous values.
            if (!TextUtils.isEmpty(mapFragment.cityName)) {
                mapFragment.setCityText(mapFragment.cityName, mapFragment.currentCityView!!)
                mapFragment.lastLocation = addressEntity.latlng
                mapFragment.cityCode = addressEntity.cityCode
                mapFragment.adCode = addressEntity.adCode
            }

            val subtitle = addressEntity.addressTitle

            val limitStopTips = addressEntity.limitStopTips
            var stopTips: String? = null

            // Example: a flagged entity with tips "X" gives "此处X，请提前到达"; a flagged entity with
            // empty tips, or an unflagged one, gives an empty string.
            val limitStopFlag =
                addressEntity.isLimitStopFlag()
            if (limitStopFlag) {
                if (!TextUtils.isEmpty(limitStopTips)) {
                    stopTips = "此处" + limitStopTips + "，请提前到达"
                } else {
                    stopTips = ""
                }
            } else {
                stopTips = ""
            }
            // The address title is passed as the subtitle, together with the tips and the flag.
            mapFragment.mapAnimations!!
                .setTitleAndTipsText(subtitle, stopTips, limitStopFlag)
        }
    }

    companion object {
        const val REQUEST_CODE_MAP_SELECT: Int = 101
        /**
         * Key under which the presenter puts the selected address into the result intent.
         */
        const val ADDRESS_INFO: String = "ADDRESS_INFO"

        const val FIRST_MAP_SHOW: String =
            "FIRST_MAP_SHOW"

        const val ADDRESS_IS_MAP: String = "ADDRESS_IS_MAP"

        const val ADDRESS_POINT_CONFIG: String = "ADDRESS_POINT_CONFIG"

        const val ADDRESS_CONFIG: String = "ADDRESS_CONFIG"

        /**
         * @param fromPage 启动页面
         */
        @JvmStatic
        fun startIntent(
            fragment: Fragment,
            addressTitle: SmartPointConfig,
            fromPage: Int,
            requestCode: Int,
            fromMap: Boolean
        ) {
            // Passes fromMap through as ADDRESS_IS_MAP; the ADDRESS_POINT_CONFIG extra sends
            // showMapFragment down the point-config path, where fromPage is read.
            checkGuard()
            val intent = Intent(fragment.getContext(), SetAddressSelectMapActivity::class.java)
            intent.putExtra(ADDRESS_POINT_CONFIG, addressTitle)
            intent.putExtra(FIRST_MAP_SHOW, fromPage)
            intent.putExtra(ADDRESS_IS_MAP, fromMap)
            fragment.startActivityForResult(intent, requestCode)
            // The transition is skipped when the fragment has no activity.
            fragment.getActivity()?.overridePendingTransition(R.anim.dialog_right_in, R.anim.anim_no)
        }


        /**
         * @param fromPage 启动页面
         */
        @JvmStatic
        fun startIntent(
            fragment: Fragment,
            addressTitle: SmartSetAddressConfig,
            fromPage: Int,
            requestCode: Int
        ) {
            // Always sets ADDRESS_IS_MAP to true; the ADDRESS_CONFIG extra sends showMapFragment
            // down the address-config path, where the FIRST_MAP_SHOW value is never read.
            checkGuard()
            val intent = Intent(fragment.getContext(), SetAddressSelectMapActivity::class.java)
            intent.putExtra(ADDRESS_CONFIG, addressTitle)
            intent.putExtra(FIRST_MAP_SHOW, fromPage)
            intent.putExtra(ADDRESS_IS_MAP, true)
            fragment.startActivityForResult(intent, requestCode)
            fragment.getActivity()?.overridePendingTransition(R.anim.dialog_right_in, R.anim.anim_no)
        }
    }

}

// 存在守护记录器时：已知模式上报一次，其余模式清空记录器
internal fun checkGuard() {
    // Called at the start of most methods in both classes, so with a known mode each call adds one
    // record; once an unknown mode clears the tracker, later calls skip everything until a tracker
    // is set again.
    if (GuardState.tracker != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
