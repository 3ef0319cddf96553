/*
 * Keeps the passenger's profile in local storage and fetches it from the server. On code 200,
 * fetchUserInfo hands the profile to saveUserInfo. saveUserInfo writes a reduced UserInfo as JSON
 * to the "preference.system" preferences and writes the full PassengerEntity to the
 * PreferenceStore that loadUserInfo reads back. uploadAvatar posts an image file with a progress
 * listener and keeps the returned request id in uploadCall, so each new upload first cancels the
 * previous one. Most methods begin with the same PendingRequestHolder guard block.
 */
package app.usercenter.userinfo

import app.callback.ResultCallback
import app.common.AppCommonUtils
import app.common.AppPreferences
import app.log.logDefault
import app.net.callback.NetCallback
import app.net.callback.imgMediaType
import app.net.callback.ProgressListener
import app.net.client.NetRequestHandler
import guard.PendingRequestHolder
import app.util.CommonHelper
import app.util2.PreferenceStore
import com.google.gson.Gson
import com.t3.network.common.ModelNetMap
import com.t3.network.common.NetMethod
import com.t3.network.common.UploadProtocol
import com.briletia.passenger.base.dagger.ApplicationScrop
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.service.entity.UserInfo
import com.briletia.passenger.usercenter.entity.UploadEntity
import okhttp3.RequestBody
import java.io.File

@ApplicationScrop
class UserInfoManager {

    /**
     * Holds the id returned by the last upload call; uploadAvatar cancels it before starting
     * another.
     */
    var uploadCall: String = ""
    var uploadKey: String = ""
    /** Request id of the last WeChat bind/unbind call, cancelled before the next one. */
    var bindDisposable: String = ""
    /**
     * Backs both loadUserInfo and saveUserInfo under the key "UserLocalSource#USER_INFO".
     */
    var store: PreferenceStore = PreferenceStore()

    /**
     * Reads local storage only and makes no request; call fetchUserInfo to refresh what is stored.
     */
    fun loadUserInfo(): PassengerEntity?{
        if (store == null){
            store = PreferenceStore()
        }
        return store.getObject("UserLocalSource#USER_INFO", PassengerEntity::class.java)
    }

    /**
     * Reports through callback: true only after a 200 reply has been saved, and false for any
     * other code or an error. A null callback is allowed, and a 200 reply still updates storage.
     */
    fun fetchUserInfo(callback: ResultCallback<Boolean>?){
        // mark the shared request guard for known modes, clear it otherwise
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        val map = ModelNetMap("passenger/v1/user/passengerInfo")
        NetRequestHandler.getProvider(null).request(
            map,
            object : NetCallback<PassengerEntity> {
                override fun onStart(key: String) {
                    if (PendingRequestHolder.guard != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                        }
                    }
                }

                override fun onSuccess(
                    key: String,
                    code: Int,
                    data: PassengerEntity?,
                    msg: String
                ) {
                    if (PendingRequestHolder.guard != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                        }
                    }
                    if (PendingRequestHolder.guard != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                        }
                    }
                    // Only 200 counts as success. A 200 reply with null data goes to
                    // saveUserInfo(null), which writes an empty user.info and passes null to the
                    // store, and the callback still receives true.
                    if (code == 200){
                        saveUserInfo(data)
                        callback?.let {
                            logDefault("UserInfo", "onSuccess: GET_USER_INFO_V2")
                            callback.call(true)
                        }
                    }else{
                        // Other codes reuse this object's onError, so logging and callback(false)
                        // happen in one place.
                        onError(key, code, msg)
                    }
                }

                override fun onError(key: String, code: Int, msg: String) {
                    if (PendingRequestHolder.guard != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                        }
                    }
                    CommonHelper.logConcatFour(
                        "code : ",
                        code,
                        " msg : ",
                        msg,
                        TAG
                    )
                    callback?.call(false)
                }

                override fun onComplete(key: String) {
                    if (PendingRequestHolder.guard != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
                        }
                    }
                }
            })
    }

    /**
     * A null info writes an empty string to user.info instead of JSON, while the store receives
     * info exactly as passed, null or not.
     */
    fun saveUserInfo(info: PassengerEntity?){
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (info != null) {
            val user = UserInfo().apply {
                uuid = info.uuid
                userId = info.userId
                face = info?.face
                // userName is filled from realName; only these five fields reach the JSON copy.
                userName = info.realName
                mobile = info?.mobile
            }
            AppPreferences.getPreferences("preference.system")
                .edit()
                .putString(
                    "user.info",
                    Gson().toJson(user)
                )
                .apply()
        } else {
            AppPreferences.getPreferences("preference.system")
                .edit()
                .putString("user.info", "")
                .apply()
        }
        // The store keeps the full entity, so loadUserInfo sees fields that the JSON copy in
        // user.info leaves out.
        store.putObject("UserLocalSource#USER_INFO", info)
    }

    /**
     *  上传头像
     */
    fun uploadAvatar(postParams: Map<String, RequestBody>,file: File,
                     progressListener: ProgressListener,
                     callback: NetCallback<UploadEntity>){
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }

        // Cancels the request from the previous call, using the id kept in uploadCall, before
        // building the new one.
        NetRequestHandler.getProvider(null).cancel(uploadCall)

        // The params map is copied with toMutableMap, so the caller's map is separate from the one
        // the protocol holds; the file is sent as the image body under its own name, and progress
        // goes to progressListener.
        val protocol = UploadProtocol(
            "passenger/v1/oss/uploadPics",
            TAG,
            NetMethod.POST,
            null,
            false,
            postParams.toMutableMap(),
            RequestBody.create(imgMediaType, file),
            file.name,
            progressListener = progressListener
        )
        // Results arrive through callback, e.g. a HeaderUploadCallback, and the id kept here is
        // what the next call cancels.
        uploadCall =
            AppCommonUtils.getPassengerApi().upload(
                protocol,
                callback
            )
    }

    companion object{
        /**
         * Used both as the upload protocol's tag argument and in fetchUserInfo's error log.
         */
        const val TAG = "a"
    }
}
