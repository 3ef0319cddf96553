/*
 * Carries the selected department and scene, as ids and names, between Android components as a
 * Parcelable. writeToParcel writes four strings in a fixed order and the Parcel constructor reads
 * them back in the same order, so the two must change together. CREATOR is what the platform uses
 * to rebuild instances, and since the only constructor takes a Parcel, instances come from
 * parcels. Each Parcelable callback first runs the PendingRequestHolder check.
 */
package com.briletia.passenger.module.enterprise.data.entity

import android.os.Parcel
import android.os.Parcelable

import guard.PendingRequestHolder

class HomeParamEntity :Parcelable {

    /**
     * The read order must match writeToParcel: department id, department name, scene id, scene
     * name. Reordering either side silently puts values into the wrong fields.
     */
    constructor(parcel: Parcel){
        selectDepartmentId=parcel.readString()
        selectDepartmentName=parcel.readString()
        sceneId=parcel.readString()
        sceneName=parcel.readString()
    }
    /**
     * 选中的部门id
     */
   private var  selectDepartmentId:String? = ""
    /**
     * 选中的部门名称
     */
   private var  selectDepartmentName:String? = ""
    /**
     * 场景id
     */
    private var  sceneId:String? = ""
    /**
     * 场景名称
     */
  private var  sceneName:String? = ""

    fun getSceneId():String? {
        return sceneId
    }
    fun getSceneName():String? {
        return sceneName
    }
    fun getSelectDepartmentId():String? {
        return selectDepartmentId
    }

    fun getSelectDepartmentName():String? {
        return selectDepartmentName
    }

    fun setSceneId(sceneId:String?) {
        this.sceneId = sceneId
    }
    fun setSceneName(sceneName:String?) {
        this.sceneName = sceneName
    }

    fun setSelectDepartmentId(selectDepartmentId:String?) {
        this.selectDepartmentId = selectDepartmentId
    }

    fun setSelectDepartmentName(selectDepartmentName:String?) {
        this.selectDepartmentName = selectDepartmentName
    }
    override fun describeContents(): Int {
        // 状态为0-4时上报，否则清除待处理对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Returning 0 declares no special contents such as file descriptors in the parcel.
        return 0
    }

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
       // This write order is the contract the Parcel constructor reads against.
       parcel.writeString(selectDepartmentId)
        parcel.writeString(selectDepartmentName)
        parcel.writeString(sceneId)
        parcel.writeString(sceneName)
    }
    companion object{

        @JvmField
        val CREATOR:Parcelable.Creator<HomeParamEntity> =object:Parcelable.Creator<HomeParamEntity>{
            override fun createFromParcel(parcel: Parcel):HomeParamEntity{
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                return HomeParamEntity(parcel)
            }

            override fun  newArray(size:Int):Array<HomeParamEntity?> {
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
               // Returns an array of nulls of the requested size for the platform to fill.
               return arrayOfNulls(size)
            }
        }
    }
}
