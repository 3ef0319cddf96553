/*
 * Holds the data for a safety screen: two display flags, a list of safety items, a list of action
 * buttons and an optional tip entity, and carries them across a Parcel. The companion builds fixed
 * default items and buttons. getDefault assembles them, and getSafetyListDefault picks items by
 * login state and a remote config flag. The Parcel constructor must read fields in the same order
 * writeToParcel writes them. Most methods and both flag getters first run the same GuardState
 * check: with a tracker set and mode "0" to "4" it records an event, otherwise it clears the
 * tracker under GuardState.lock.
 */
package com.briletia.passenger.base.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.common.net.UrlPaths
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import guard.GuardState

import com.briletia.passenger.base.R

@Keep
class SafetyListBean : Parcelable {


    /**
     * 是不是自定义选项
     */
    var isCustomFlag: Boolean = false
        get() {
            // mode 为 "0".."4" 时记录一次调用，否则清除 tracker
            if (GuardState.tracker != null) {
                // After the else branch clears the tracker, later checks anywhere in this class
                // see null and record nothing.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // Every branch returns the stored value unchanged, so the check only adds a side
            // effect.
            return field
        }

    /**
     * 是不是显示广告
     */
    var isAdShowFlag = true
        get() {
            // The default of true means a bean from the no-arg constructor or getDefault has this
            // flag set unless it is changed.
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return field
        }

    /**
     * Both lists and safetyTipEntity start null; getDefault fills the two lists but leaves
     * safetyTipEntity null.
     */
    var list: ArrayList<SafetyListItemBean>? = null
    var btnList: ArrayList<SafetyBtnListItemBean>? = null
    var safetyTipEntity: SafetyTipEntity? = null

    /**
     * Leaves isCustomFlag false, isAdShowFlag true and all three reference fields null.
     */
    constructor()

    /**
     * Reads two bytes, two typed lists, then one parcelable, the exact order writeToParcel uses;
     * moving any step would shift every later read onto the wrong data.
     */
    constructor(`in`: Parcel) {
        // Any nonzero byte becomes true, matching the 1 or 0 that writeToParcel stores.
        this.isCustomFlag = `in`.readByte() != 0.toByte()
        this.isAdShowFlag = `in`.readByte() != 0.toByte()
        // A list written as null is stored with length -1 and comes back as null, not as an empty
        // list.
        this.list = `in`.createTypedArrayList(SafetyListItemBean.CREATOR)
        this.btnList = `in`.createTypedArrayList(SafetyBtnListItemBean.CREATOR)
        // This class's loader is used to resolve the class name stored with the nested parcelable.
        this.safetyTipEntity = `in`.readParcelable(javaClass.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Reading the flags here goes through their getters, so in mode "2" one call records three
        // events: one above and one for each flag; in any other mode the first check clears the
        // tracker and the getters skip.
        dest.writeByte((if (isCustomFlag) 1 else 0).toByte())
        dest.writeByte((if (isAdShowFlag) 1 else 0).toByte())
        dest.writeTypedList(list)
        dest.writeTypedList(btnList)
        // The flags are passed on so the nested entity is written under the same write flags.
        dest.writeParcelable(safetyTipEntity, flags)
    }

    override fun describeContents(): Int {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Returns 0 because none of the written fields is a file descriptor.
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SafetyListBean> = object : Parcelable.Creator<SafetyListBean> {
            override fun createFromParcel(source: Parcel): SafetyListBean {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.tracker = null
                        }
                    }
                }
                // Delegates to the Parcel constructor, so reading follows the same fixed field
                // order.
                return SafetyListBean(source)
            }

            override fun newArray(size: Int): Array<SafetyListBean?> {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.tracker = null
                        }
                    }
                }
                // The array has the requested size and holds only nulls; the caller fills it.
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createItemContact(): SafetyListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // Each call builds a new item, so changing one item does not affect items in other
            // lists.
            return SafetyListItemBean(101,
                    R.drawable.icon_safe_contact,
                    "紧急联系人",
                    "",
                    "",
                    "自动分享行程信息给紧急联系人",
                    "未设置",
                    "",
                    true)
        }


        @JvmStatic
        fun createItemEmergency(): SafetyListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // Unlike the contact item, passes UrlPaths.saveCard where the contact item passes an
            // empty string.
            return SafetyListItemBean(107,
                    R.drawable.icon_safe_firstaid,
                    "医疗急救卡",
                    "",
                    "",
                    "紧急情况下，便捷提供您的医疗信息",
                    "未填写",
                    UrlPaths.saveCard,
                    true)
        }

        @JvmStatic
        fun createItemRealName(): SafetyListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return SafetyListItemBean(102,
                    R.drawable.icon_safe_real_name,
                    "实名认证",
                    "",
                    "",
                    "为您提供更好的安全保障",
                    "未认证",
                    "",
                    true)
        }

        @JvmStatic
        fun createItemVideo(): SafetyListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // Uses the seven-argument constructor, as do the voice, privacy and insurance
            // builders, instead of the nine-argument one.
            return SafetyListItemBean(103,
                    R.drawable.safety_icon_safe_video,
                    "行程视频授权",
                    "",
                    "",
                    "行程视频实查看，实时监护时",
                    "")
        }

        @JvmStatic
        fun createItemVoice(): SafetyListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return SafetyListItemBean(104,
                    R.drawable.icon_safe_record,
                    "行程录音保护",
                    "订单开始后生效",
                    "",
                    "每次行程中，车辆会开启录音，保障纠纷取证",
                    UrlPaths.sound)
        }

        @JvmStatic
        fun createItemPrivate(): SafetyListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return SafetyListItemBean(105,
                    R.drawable.icon_safe_dailer,
                    "号码隐私保护",
                    "",
                    "保护中",
                    "行程中手机号码加密，通过\"虚拟中间号\"联系车主",
                    UrlPaths.mobile)
        }

        @JvmStatic
        fun createItemInsurance(): SafetyListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return SafetyListItemBean(106,
                    R.drawable.icon_safe_insurance,
                    "行程保险",
                    "",
                    "",
                    "当您上车时生效",
                    UrlPaths.travel)
        }

        @JvmStatic
        fun createBtnItemCyneTia(): SafetyBtnListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // Both button builders pass false and a UrlPaths value; getSafetyBtnListDefault adds
            // this button first, then the police button.
            return SafetyBtnListItemBean(201, R.drawable.icon_safe_share, "分享行程", false, UrlPaths.route)
        }

        @JvmStatic
        fun createBtnItemPolice(): SafetyBtnListItemBean {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return SafetyBtnListItemBean(202, R.drawable.icon_safe_dailer_police, "紧急求助", false, UrlPaths.police)
        }

        @JvmStatic
        fun getDefault(): SafetyListBean {
            // Runs no GuardState check of its own, but each builder it calls runs one, so one call
            // can record several events.
            val bean = SafetyListBean()
            bean.list = getSafetyListDefault()
            bean.btnList = getSafetyBtnListDefault()
            return bean
        }

        @JvmStatic
        fun getSafetyBtnListDefault(): ArrayList<SafetyBtnListItemBean> {
            val btnList = ArrayList<SafetyBtnListItemBean>()
            btnList.add(createBtnItemCyneTia())
            btnList.add(createBtnItemPolice())
            return btnList
        }

        @JvmStatic
        fun getSafetyListDefault(): ArrayList<SafetyListItemBean> {
            // Example: logged in with videoView true gives six items (contact, real-name, video,
            // voice, privacy, insurance); logged in with it false gives five; logged out gives
            // three.
            val list = ArrayList<SafetyListItemBean>()

            if (ServiceRouter.isLoggedIn()) {
                list.add(createItemContact())
                list.add(createItemRealName())
            }

            // The video item needs both the config flag and a login; isLoggedIn is queried a
            // second time here.
            if (AppCommonUtils.toBoolean(ServiceRouter.configMap?.get("videoView")) && ServiceRouter.isLoggedIn()) {
                list.add(createItemVideo())
            }
            // These three are added whatever the login state, so the list always holds at least
            // three items.
            list.add(createItemVoice())
            list.add(createItemPrivate())
            list.add(createItemInsurance())
            return list
        }
    }
}
