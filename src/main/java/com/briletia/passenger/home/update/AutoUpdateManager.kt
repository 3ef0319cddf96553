/*
 * Checks for a newer app version when a lifecycle owner is created and whenever the network state
 * becomes 3, and queues an upgrade prompt through the app's pop-up queue. checkVersionUpgrade
 * passes the login token to T3UpgradeManager. A successful result that allows upgrading builds an
 * UpgradeTipDialog with tracked cancel, confirm and dismiss listeners, some of which receive this
 * manager or the entity, and enqueues it at most once. The fields record whether the prompt was
 * queued, whether the upgrade is forced, its build number and an upgrade file, which onResume
 * reads to install a forced upgrade. The manager registers with NetworkUtils on create and is
 * removed once the prompt is queued or on destroy.
 */
package com.briletia.passenger.home.update

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.callback2.ServiceRouter
import app.common.ActivityStack
import app.common.DeviceInfo
import app.common.NetChangeListener
import app.common.NetworkUtils
import app.log.logDefault
import app.permission.PopInfo
import app.popup.PopQueue
import app.update.DialogDismissListener
import app.update.SaveUpdateDataListener
import app.update.ShowDialogTask
import app.update.TrackedConfirmClickListener
import app.update.TrackedDismissClickListener
import app.update.UpdateActionListener
import app.update.UpdateConfirmListener
import app.update.UpgradeTipDialog
import com.t3.upgrade.T3UpgradeManager
import com.t3.upgrade.callback.ICheckUpgradeListener
import com.t3.upgrade.entity.UpgradeEntity
import com.briletia.home.R
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState
import java.io.File

private const val TAG = "AutoUpdateManager"

/**
 * desc   : app升级管理器
 */
class AutoUpdateManager : LifecycleObserver, NetChangeListener {
    /**
     * Prompt built on the first qualifying check; the same instance is stored in the queued
     * PopInfo and wired to all three listeners.
     */
    var dialog : ExSweetAlertDialog? = null
    /**
     * Set before the prompt is queued, so later successful checks, whether from network changes or
     * another create, never queue a second one.
     */
    var tipsShown = false
    /**
     * Copied from the entity; only a forced upgrade is installed automatically on resume.
     */
    var forceUpgrade = false
    /**
     * Only read in this class, never assigned; it is a public var, so installation on resume waits
     * until other code sets it.
     */
    var upgradeFile: File? = null
    /**
     * Build number of the offered version, compared with the installed version code on resume.
     */
    var latestBuild = 0
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        // 探针有效时上报，否则清除探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        logDefault(TAG, "onCreate, checkVersionUpgrade")
        checkVersionUpgrade()
        // Paired with removeListener in onDestroy; until the prompt is queued, netChanged can
        // start further checks.
        NetworkUtils.addListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        // As in every method here, a set probe reports only for modes 0 through 4 and is otherwise
        // cleared under GuardState.lock, so later calls skip the block.
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if(upgradeFile != null) { //安装升级包
            // Installs only while the installed build is still older: with latestBuild 120 and
            // version code 118 the install starts, but once 120 is installed the check fails and
            // resumes do nothing.
            if (forceUpgrade && latestBuild > DeviceInfo.getVersionCode()) { //强制升级
                installUpgrade()
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Also needed when no prompt was shown, because the listener is then still registered.
        NetworkUtils.removeListener(this)
    }

    /**
     * Returns the topmost activity from ActivityStack, or null when there is none; the prompt and
     * the installation are both skipped on null.
     */
    fun currentActivity(): Activity? {
        return ActivityStack.getTopActivity()
    }



    /**
     * 检查版本更新（有自定义弹窗）
     */
    fun checkVersionUpgrade() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Results arrive through the listener; only a success with canUpgrade leads to a prompt,
        // and failures are only logged.
        T3UpgradeManager.getInstance()
                .checkUpgradeWithCustomView(ServiceRouter.getLoginToken(), object : ICheckUpgradeListener {
                    override fun startCheckUpgrade() {
                        if (GuardState.probe != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.probe = null }
                            }
                        }
                    }

                    override fun checkUpgradeSuccess(entity: UpgradeEntity?, canUpgrade: Boolean,
                                                     currentApkPath: String?) {
                        if (GuardState.probe != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.probe = null }
                            }
                        }
                        logDefault(TAG, "checkUpgradeSuccess, [success] : $canUpgrade")
                        if (canUpgrade) {// 表示发现新版本
                            if (GuardState.probe != null) {
                                when (GuardState.mode) {
                                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                                }
                            }
                            if (GuardState.probe != null) {
                                when (GuardState.mode) {
                                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                                }
                            }
                            // All three must hold: an activity to host the dialog, an entity
                            // describing the version, and no earlier prompt from this manager.
                            if (currentActivity() != null && entity != null && !tipsShown) {
                                logDefault(TAG, "showUpgradeTipsDialog.")
                                // Stops network changes from starting more checks once a prompt
                                // exists; it removes this manager directly from the listener list.
                                NetworkUtils.getListeners().remove(this@AutoUpdateManager)
                                tipsShown = true
                                latestBuild = entity.build
                                forceUpgrade = entity.isForceUpgrade
                                val popInfo = PopInfo()
                                // Cancel is enabled only for optional upgrades, so a forced prompt
                                // cannot be closed with its cancel button; the same flag is
                                // applied again after the buttons are wired.
                                dialog = UpgradeTipDialog(currentActivity(), entity)
                                (dialog as UpgradeTipDialog).applyCancelEnable(!entity.isForceUpgrade)
                                dialog!!.findViewById<View>(R.id.dialog_cancel_button)
                                        .setOnClickListener(TrackedDismissClickListener(dialog as UpgradeTipDialog, SaveUpdateDataListener(entity)))
                                dialog!!.findViewById<View>(R.id.dialog_confirm_button)
                                        .setOnClickListener(TrackedConfirmClickListener(dialog as UpgradeTipDialog, UpdateConfirmListener(this@AutoUpdateManager, entity)))
                                (dialog as UpgradeTipDialog).applyCancelEnable(!entity.isForceUpgrade)
                                // The dismiss listener receives popInfo before its fields are
                                // filled in below, so it shares the same object rather than a
                                // snapshot.
                                dialog!!.setOnDismissListener(DialogDismissListener(dialog as UpgradeTipDialog, UpdateActionListener(this@AutoUpdateManager, popInfo)))
                                popInfo.versionCode = entity.build.toString()
                                popInfo.versionName = entity.version
                                popInfo.dialog = dialog
                                // The type is UPDATEAPP_FORCE for both forced and optional
                                // upgrades; only the strategy and the priority differ.
                                popInfo.type = T3PopType.UPDATEAPP_FORCE
                                popInfo.mainType = T3PopMianType.LAUNCH_MAIN
                                popInfo.strategy =
                                        if (!entity.isForceUpgrade) T3PopStrategyType.POP_TYPE_FUNCTION else T3PopStrategyType.POP_TYPE_PROTOCOL
                                // Optional upgrades get priority 115 with the function strategy;
                                // forced upgrades get priority 8 with the protocol strategy.
                                popInfo.priority = if(!entity.isForceUpgrade){115 } else{8}
                                // The dialog is not shown here; popInfo and a ShowDialogTask
                                // holding this manager are handed to the queue instead.
                                PopQueue.getInstance().enqueue(popInfo, ShowDialogTask(this@AutoUpdateManager))
                            }
                        }
                    }

                    override fun checkUpgradeFailure(code: Int, message: String?) {
                        if (GuardState.probe != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.probe = null }
                            }
                        }
                        // No retry is scheduled; another check only comes from netChanged or a new
                        // ON_CREATE.
                        logDefault(TAG, "checkUpgradeFailure, [code] : $code")
                    }
                })
    }


    fun installUpgrade() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Without a current activity the install call is skipped, and onResume tries again on the
        // next resume.
        if(currentActivity() != null) {
            T3UpgradeManager.getInstance().installAndReportUpgradeInfo(currentActivity(), upgradeFile)
        }
    }

    override fun netChanged(state: Int) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Only state 3 triggers a check; every other state is ignored.
        if(state == 3) {
            logDefault(TAG, "netChanged, checkVersionUpgrade")
            checkVersionUpgrade()
        }
    }
}
