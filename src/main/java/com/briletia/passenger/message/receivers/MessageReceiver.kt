/*
 * Receives XG push SDK callbacks and turns shown notifications and pass-through messages into
 * router posts to ISafetyRouterService. Every callback first runs the same guard step on the
 * shared PendingRequestHolder. When guardState is set, modes "0" to "4" call signal(1) on it, and
 * any other mode clears it under PendingRequestHolder.lock. After that, onNotificationShowedResult
 * raises the badge count, records a tracking event and picks a route key from the "type" query
 * parameter of the notification's target. When that target has no "?", it reads the target from
 * the JSON custom content instead. onTextMessage forwards the custom content unchanged, and the
 * tag, account and registration callbacks only build a status text.
 */
package com.briletia.passenger.message.receivers

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.router.RouterBody
import app.router.Router
import app.core.payload.Payload
import app.push.xg.XgPushHelper
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.service.router.ISafetyRouterService
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import guard.PendingRequestHolder
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Holds no fields of its own; everything shared between callbacks is read from
 * PendingRequestHolder and XgPushHelper.
 */
class MessageReceiver : XGPushBaseReceiver() {
    override fun onNotificationClickedResult(context: Context?, result: XGPushClickedResult) {
        // guardState is read here without the lock. As a mutable property of another object it
        // cannot be smart-cast, so signal is reached through ?. and is skipped if another thread
        // cleared it in between.
        if (PendingRequestHolder.guardState != null) {
            // Only the exact strings "0" to "4" signal; any other mode value takes the else branch
            // and ends the guard by clearing it.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    // Clearing is done under PendingRequestHolder.lock, so it is serialized with
                    // any other code that takes that lock.
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        // Tracking runs after the guard step for every mode and passes the clicked activity name
        // with event "02".
        TrackDataAPI.instance().track("02", "0199.000.000.004", result.activityName)
    }

    /**
     * Only the guard step runs here; the result code i plays no part.
     */
    override fun onUnregisterResult(context: Context?, i: Int) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
    }

    override fun onSetTagResult(context: Context?, i: Int, s: String?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        // A null context returns only after the guard step, so the guard still runs when nothing
        // else does.
        if (context == null) {
            return
        }
        // i == 0 picks the success text. For example, tag "vip" with i = 0 gives the quoted name
        // plus the success words, while i = 5 gives the quoted name, the failure words and 5.
        val text: String = if (i == 0) {
            "\"" + s + "\"" + "设置成功"
        } else {
            "\"" + s + "\"" + "设置失败,错误码：" + i
        }
    }

    override fun onDeleteTagResult(context: Context?, i: Int, s: String?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        if (context == null) {
            return
        }
        // Same shape as the tag-set text: the quoted tag name s, then success wording for i == 0,
        // or failure wording with the code appended.
        val text: String = if (i == 0) {
            "\"" + s + "\"" + "删除成功"
        } else {
            "\"" + s + "\"" + "删除失败,错误码：" + i
        }
    }

    override fun onTextMessage(context: Context?, message: XGPushTextMessage) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }

        // customContent is not parsed here; it goes into a Payload tagged 10004 as is, even when
        // empty.
        val customContent = message.customContent

        Router.post(
            ISafetyRouterService::class.java,
            RouterBody(
                "key_router_bus_third_path_offset",
                Payload(
                    10004,
                    customContent
                )
            )
        )
    }

    override fun onNotificationShowedResult(
        context: Context?,
        result: XGPushShowedResult
    ) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }

        // activity stays empty if decoding fails, which skips the URI branch below and leads to
        // the custom-content branch.
        var activity = ""
        var uri: Uri? = null
        try {
            // Decoding turns an encoded target such as "page%3Ftype%3D17" into "page?type=17", so
            // the "?" test below can find it; a malformed escape throws IllegalArgumentException,
            // which is caught and leaves activity empty.
            activity = URLDecoder.decode(result.activity, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
        } catch (e: IllegalArgumentException) {
        }

        // The badge is set only when XgPushHelper already holds a context; the context argument of
        // this callback is not used for it.
        val context1 = XgPushHelper.getInstance().context
        if (context1 != null) {
            // initCount is pre-incremented before it is passed: with initCount at 0, the first
            // shown notification sets the badge to 1. It is raised only when a context exists.
            XGPushConfig.setBadgeNum(context1, ++XgPushHelper.initCount)
        }

        var json_extras = result.customContent
        // The tracking event gets the decoded activity, or an empty string when decoding failed.
        TrackDataAPI.instance().track("01", "0199.000.000.004", activity)

        // A target without "?" has no query to read type from, so control moves to the
        // custom-content branch.
        if (!TextUtils.isEmpty(activity) && activity.contains("?")) {
            uri = Uri.parse(activity)
            // content is everything after the first "?". For example, "page?type=17&id=9" gives
            // "type=17&id=9", and this whole query string is what the payload carries.
            val content = activity.substring(activity.indexOf("?") + 1)
            // A missing type parameter yields null, which matches neither value and takes the else
            // branch.
            val type = uri.getQueryParameter("type")
            // Types "17" and "14" go to the exception-stop key with payload 10007. Every other
            // type, including none, goes to the device-ring key with 10005. Both carry the
            // notification title and content.
            if ("17" == type || "14" == type) {
                Router.post(
                    ISafetyRouterService::class.java,
                    RouterBody(
                        "key_router_bus_path_offset_excetption_stop",
                        Payload(
                            10007,
                            content,
                            result.title,
                            result.content
                        )
                    )
                )
            } else {
                Router.post(
                    ISafetyRouterService::class.java,
                    RouterBody(
                        "key_router_bus_device_ring",
                        Payload(
                            10005,
                            content,
                            result.title,
                            result.content
                        )
                    )
                )
            }
        } else if (!TextUtils.isEmpty(json_extras)) {
            // Any parse failure here is caught and only printed. That covers invalid JSON, a
            // missing "targetActivity=", and any other error. In each case nothing is
            // routed.
            try {
                // Only types "17" or "14" are routed from this branch; any other type posts
                // nothing, because the check below has no else.
                var activity_uri: Uri?
                val json = JSONObject(json_extras)
                // optString returns an empty string when intent_uri is absent, so that case
                // reaches the search below and ends in the catch.
                var uri_str = json.optString("intent_uri")
                // the target page sits between "targetActivity=" and the next "&"
                uri_str = uri_str.substring(uri_str.indexOf("targetActivity="))
                    .replace("targetActivity=", "")
                // Cutting at the first "&" keeps the whole rest when no "&" follows the target.
                // For example "targetActivity=p%3Ftype%3D17&k=v" gives "p%3Ftype%3D17".
                uri_str = uri_str.substringBefore("&")
                // uri_str is decoded before parsing, so an encoded "?" and "=" are found.
                uri_str = URLDecoder.decode(uri_str, "UTF-8")
                activity_uri = Uri.parse(uri_str)
                val type = activity_uri.getQueryParameter("type")
                if ("17" == type || "14" == type) {
                    // Only the part after the first "?" of the decoded string is kept. For
                    // example, "p?type=17" becomes "type=17".
                    uri_str = uri_str.substring(uri_str.indexOf("?") + 1)
                    Router.post(
                        ISafetyRouterService::class.java,
                        RouterBody(
                            "key_router_bus_path_offset_excetption_stop",
                            Payload(
                                10007,
                                uri_str,
                                result.title,
                                result.content
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The tag query result and extra lead to nothing beyond the guard step.
     */
    override fun onQueryTagsResult(
        context: Context?,
        i: Int,
        s: String?,
        extra: String?
    ) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
    }

    /**
     * Only the guard step runs for an attribute deletion.
     */
    override fun onDeleteAttributeResult(
        context: Context?,
        i: Int,
        s: String?
    ) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
    }

    /**
     * Only the guard step runs for an attribute set.
     */
    override fun onSetAttributeResult(context: Context?, i: Int, s: String?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
    }

    override fun onDeleteAccountResult(
        context: Context?,
        i: Int,
        s: String?
    ) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        if (context == null) {
            return
        }
        // Reuses the tag-deletion wording, with s as the quoted name and i as the code on failure.
        val text: String = if (i == 0) {
            "\"" + s + "\"" + "删除成功"
        } else {
            "\"" + s + "\"" + "删除失败,错误码：" + i
        }
    }

    override fun onRegisterResult(context: Context?, i: Int, result: XGPushRegisterResult?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        if (context == null) {
            return
        }
        // Result code 0 selects the success branch, as in the tag callbacks.
        val isRegisterSuccess = i == 0
        val text: String
        if (isRegisterSuccess) {
            // result.toString() on a null result yields "null". Only the token read needs result
            // to be non-null on success, since !! throws on null.
            text = result.toString() + "注册成功"
            // 在这里拿token
            val token = result!!.token
        } else {
            text = result.toString() + "注册失败" + "错误码：" + i
        }
    }

    /**
     * Builds the same set wording as the tag callback, with s as the quoted account.
     */
    override fun onSetAccountResult(context: Context?, i: Int, s: String?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        if (context == null) {
            return
        }
        val text: String = if (i == 0) {
            "\"" + s + "\"" + "设置成功"
        } else {
            "\"" + s + "\"" + "设置失败,错误码：" + i
        }
    }
}
