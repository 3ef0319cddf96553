/*
 * Turns Android UI events into tracking calls on TrackDataAPI, which receive an event code and a
 * property map. Dialog and fragment lifecycle hooks write fragment and dialog names as view tags,
 * using R.id keys, onto whole view subtrees. Click and selection hooks later read those tags back
 * through trackScreenName to build the "url" property. The same hooks also compute a view's
 * resource id, child position, view path and text. Tags must be written by onFragmentViewCreated
 * or onDialogStart before a click happens, or the url holds only the activity name.
 */
package com.android.track.sdk.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.Keep
import androidx.core.view.get
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.track.sdk.R
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import f.b.d.track.identity.PageTrackable
import app.back.BackPressible
import app.back.findActiveHandler
import app.common.DeviceInfo
import app.common.getStaticField
import app.log.LogUtils as LogHelper

import java.io.File

object AutoDataTrackHelper {
    @Keep
    @JvmField
    var trackPluginVersion = ""

    /**
     * Position of [view] among the children of this parent, or -1 when the parent
     * is not a ViewGroup or the view is not found.
     */
    @JvmStatic
    fun ViewParent?.getChildIndex(view: View): Int {
        // A parent that is null or is not a ViewGroup, such as the view root above a decor view,
        // yields -1.
        if (this !is ViewGroup) return -1
        val viewId = view.trackResourceName()
        var index = 0
        for (i in 0 until childCount) {
            val child = this[i]
            val childId = child.trackResourceName()
            // The returned index always equals i, the position where child == view, so a button
            // third in a LinearLayout gives 2.
            if ((viewId.isEmpty() || viewId == childId) && child == view) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Walks down the ContextWrapper chain through baseContext until it reaches an Activity or a
     * context that is not a wrapper. It returns null when the chain holds no Activity, as with an
     * application context.
     */
    @JvmStatic
    fun Context?.getActivity(): Activity? {
        if (this == null) return null
        if (this is Activity) return this
        var tempContext: Context = this
        while (tempContext is ContextWrapper && tempContext !is Activity) {
            tempContext = tempContext.baseContext
        }
        return tempContext as? Activity
    }

    /** Activity name, followed by the fragment and dialog names tagged on the view, separated by "|". */
    @JvmStatic
    fun View.trackScreenName(): String {
        // Example: MainActivity hosting HomeFragment, with ConfirmDialog on top, gives
        // "MainActivity|HomeFragment|ConfirmDialog". If neither tag is found up the parent chain,
        // only the activity name remains.
        val screenNameBuilder = StringBuilder(this.context.getActivityName())
        val fragmentName = getTagFromParents(R.id.track_tag_view_fragment_name)
        if (fragmentName.isNotEmpty()) {
            screenNameBuilder.append("|$fragmentName")
        }
        val dialogName = getTagFromParents(R.id.track_tag_view_dialog_name)
        if (dialogName.isNotEmpty()) {
            screenNameBuilder.append("|$dialogName")
        }
        return screenNameBuilder.toString()
    }

    /**
     * Fragment class name prefixed by its parent fragments. For a dialog fragment the
     * visible fragment below it is prefixed as well.
     */
    @JvmStatic
    fun Fragment.getFragmentPath(): String {
        // Holds the fragment whose parent chain is prefixed at the end. For a dialog it may switch
        // to the visible fragment found below it.
        var fragment: Fragment = this
        val fragmentBuilder = StringBuilder(this.javaClass.simpleName)
        if (this is DialogFragment) {
            if (this.activity == null) {
                return fragmentBuilder.toString()
            }
            val fragments = this.activity!!.supportFragmentManager.fragments
            if (fragments.size > 1) {
                // Scans backward from the second-to-last added fragment and stops at the first one
                // that is not a dialog and implements BackPressible. That candidate is prefixed
                // only if it is resumed, not hidden and visible to the user; otherwise nothing is
                // prefixed.
                for (i in fragments.size - 2 downTo 0) {
                    val candidate = fragments[i]
                    if (candidate !is DialogFragment && candidate is BackPressible) {
                        if (candidate.isResumed && !candidate.isHidden && candidate.userVisibleHint) {
                            fragmentBuilder.insert(0, candidate.javaClass.simpleName + "|")
                            fragment = candidate
                        }
                        break
                    }
                }
            }
        }
        // Example: ConfirmDialog over HomeFragment, which sits inside MainFragment, becomes
        // "MainFragment|HomeFragment|ConfirmDialog".
        var parentFragment = fragment.parentFragment
        while (parentFragment != null) {
            fragmentBuilder.insert(0, parentFragment.javaClass.simpleName + "|")
            parentFragment = parentFragment.parentFragment
        }
        return fragmentBuilder.toString()
    }

    /**
     * Objects that do not implement PageTrackable, and a null unique() result, both give "".
     */
    @JvmStatic
    fun Any?.getUniqueId(): String {
        if (this is PageTrackable) {
            return this.unique() ?: ""
        }
        return ""
    }

    /** Sets the tag on this view and its children, without descending into list-like containers. */
    @JvmStatic
    fun View.setTagRecursively(key: Int, value: String) {
        try {
            // A view that already has this key keeps its first value, and its subtree is not
            // visited again. So the first tag written on a subtree wins.
            if (getTag(key) != null) return
            setTag(key, value)
            // These containers are tagged themselves, but their item views are not. Item views are
            // created and recycled later.
            if (this is RecyclerView || this is ListView || this is GridView
                    || this is Spinner || this is RadioGroup) {
                return
            }
            if (this is ViewGroup) {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    child.setTagRecursively(key, value)
                }
            }
        } catch (e: Exception) {
            LogHelper.logErrorStack("zdd", e)
        }
    }

    @JvmStatic
    fun trackDialog(dialog: Any, show: Boolean) {
        if (dialog !is Dialog) return
        val dialogName = dialog.javaClass.getStaticField("dialogName") as? String ?: return
        val activity = dialog.context.getActivity() ?: return
        val builder = StringBuilder(activity.javaClass.simpleName)
        if (activity is FragmentActivity) {
            // The fragment part is added only for a FragmentActivity where findActiveHandler
            // returns a fragment.
            val topFragment = findActiveHandler(activity.supportFragmentManager)
            if (topFragment != null) {
                builder.append("|" + topFragment.javaClass.simpleName)
            }
        }
        val urlBuilder = builder.append("|$dialogName")
        TrackDataAPI.instance().track(
            if (show) "03" else "04",
            hashMapOf(
                "spm" to dialog.getUniqueId(),
                "url" to urlBuilder.toString()
            )
        )
    }

    @JvmStatic
    fun Context?.getActivityName(): String {
        // Same unwrapping as getActivity, but returns the simple class name, or "" when no
        // Activity is found.
        if (this == null) return ""
        if (this is Activity) {
            return this.javaClass.simpleName
        }
        var tempContext: Context = this
        while (tempContext is ContextWrapper && tempContext !is Activity) {
            tempContext = tempContext.baseContext
        }
        if (tempContext is Activity) {
            return tempContext.javaClass.simpleName
        }
        return ""
    }

    /** String tag of this view, or of the nearest ancestor that has one. */
    @JvmStatic
    fun View.getTagFromParents(key: Int): String {
        // Tags that are not Strings count as absent. An empty string also lets the search keep
        // climbing.
        var tagValue = getTag(key) as? String
        try {
            var ancestor: ViewParent? = this.parent
            // Stops at the first non-empty String tag, or when the parent is no longer a View,
            // such as the view root.
            while (tagValue.isNullOrEmpty() && ancestor is View) {
                tagValue = ancestor.getTag(key) as? String
                ancestor = (ancestor as View).parent
            }
        } catch (e: Exception) {
            LogHelper.logErrorStack("zdd", e)
        }
        return tagValue ?: ""
    }

    @JvmStatic
    fun Fragment.getPageName(): String {
        // Example: "MainActivity|MainFragment|HomeFragment". When the fragment is detached and its
        // context is null, the result starts with "|".
        return this.context.getActivityName() + "|" + this.getFragmentPath()
    }

    @JvmStatic
    fun View.getContentAndType(): Pair<String, String> {
        // Text widgets give their text, SeekBar its progress (for example 40 gives "40") and
        // RatingBar its rating (3.5 gives "3.5"). Any other view gives "".
        val content: CharSequence = when (this) {
            is Button -> this.text
            is TextView -> this.text
            is CheckBox -> this.text
            is RadioButton -> this.text
            is CheckedTextView -> this.text
            is SeekBar -> this.progress.toString()
            is RatingBar -> this.rating.toString()
            else -> ""
        }
        // The type is the view's canonical class name; classes without one, such as anonymous
        // classes, give "".
        return Pair(content.toString(), this.javaClass.canonicalName ?: "")
    }

    @JvmStatic
    fun View.trackResourceName(): String {
        try {
            // Views without an id give "". An id missing from the app's resources makes
            // getResourceEntryName throw, which is caught, logged, and also gives "".
            if (this.id != View.NO_ID) {
                return this.context.resources.getResourceEntryName(this.id)
            }
        } catch (e: Exception) {
            LogHelper.logErrorStack("zdd", e)
        }
        return ""
    }

    /** Class names with child positions from the content view down to this view, joined by the file separator. */
    @JvmStatic
    fun View.trackViewPath(): String {
        // Collects entries from this view upward, so the list is in reverse order until it is
        // joined.
        val list = ArrayList<String>()
        var view: View = this
        while (true) {
            val parent = view.parent
            // Each entry has the form "ClassName[index]", where index comes from getChildIndex and
            // is -1 when the parent is not a ViewGroup.
            list.add("${view.javaClass.canonicalName}[${parent.getChildIndex(view)}]")
            val group = parent as? ViewGroup
            // Climbing ends below the activity or dialog content container, which is itself left
            // out of the path. It also ends at a parent that is not a ViewGroup.
            if (group == null || group.id == android.R.id.content || parent !is ViewGroup) {
                val stringBuilder = StringBuilder()
                // Example: Button at index 2 in a LinearLayout at index 0 of content gives
                // "android.widget.LinearLayout[0]/android.widget.Button[2]", since File.separator
                // is "/" on Android.
                for (i in list.size - 1 downTo 0) {
                    stringBuilder.append(list[i])
                    if (i != 0) {
                        stringBuilder.append(File.separator)
                    }
                }
                return stringBuilder.toString()
            }
            view = group
        }
    }

    @Keep
    @JvmStatic
    fun onDialogStart(dialog: Any) {
        if (dialog !is Dialog) return

        val dialogWindow = dialog.window ?: return

        // Falls back to the dialog's simple class name when getStaticField gives null.
        val dialogName = dialog.javaClass.getStaticField("dialogName") ?: dialog.javaClass.simpleName
        val dialogContentView: View = dialogWindow.decorView.findViewById(android.R.id.content)
        // Tags the dialog's content subtree so trackScreenName on views inside it can find the
        // dialog name.
        dialogContentView.setTagRecursively(R.id.track_tag_view_dialog_name, "$dialogName")

        val activity = dialog.context.getActivity() ?: return
        if (activity !is FragmentActivity) return

        // Also stamps the top fragment's simple name on the dialog views. The activity's fragment
        // tags do not reach the dialog window's own view tree.
        val topFragment = findActiveHandler(activity.supportFragmentManager) ?: return
        val parentContentView: View = dialogWindow.decorView.findViewById(android.R.id.content)
        parentContentView.setTagRecursively(R.id.track_tag_view_fragment_name, topFragment::class.java.simpleName)
    }

    @Keep
    @JvmStatic
    fun onFragmentViewCreated(fragment: Any, rootView: View, savedInstanceState: Bundle?) {
        if (fragment !is Fragment) return

        // Tags the fragment's root view with the full path, such as "MainFragment|HomeFragment".
        // Because setTagRecursively keeps existing tags, views already tagged keep their earlier
        // name.
        val fragmentPath = fragment.getFragmentPath()
        if (fragmentPath.isEmpty()) return
        rootView.setTagRecursively(R.id.track_tag_view_fragment_name, fragmentPath)
    }

    @Keep
    @JvmStatic
    fun trackDialogDismiss(dialogObj: Any) {
        trackDialog(dialogObj, false)
    }

    @Keep
    @JvmStatic
    fun trackDialogShow(dialogObj: Any) {
        trackDialog(dialogObj, true)
    }

    @Keep
    @JvmStatic
    fun trackDrawerClosed(view: View) {
        // These checkable views are tracked only when isPressed is true; every other view type is
        // always tracked.
        if ((view is CompoundButton ||
                        view is ToggleButton ||
                        view is CheckBox ||
                        view is RadioButton ||
                        view is RatingBar) &&
                !view.isPressed
        ) {
            return
        }

        val map = HashMap<String, Any>()
        map["e_id"] = view.trackResourceName()
        map["e_pos"] = view.parent.getChildIndex(view).toString()
        map["e_path"] = view.trackViewPath()
        // e_content is a fixed "Close" rather than the view's text; the view's class still goes
        // into e_type.
        map["e_content"] = "Close"
        map["e_type"] = view.getContentAndType().second
        map["url"] = view.trackScreenName()
        // Extra properties come from a Map tag on the view. Entries with a non-String or empty
        // key, or a null value, are skipped. Because the merge runs last, a tag key such as "url"
        // overwrites the computed value.
        val trackProperties = view.getTag(R.id.track_tag_view_properties) as? Map<*, *>
        trackProperties?.keys?.forEach { key ->
            val keyString = key as? String ?: return@forEach
            if (keyString.isEmpty()) return@forEach
            val value = trackProperties[key] ?: return@forEach
            map[keyString] = value
        }
        TrackDataAPI.instance().track("02", map)
    }

    @Keep
    @JvmStatic
    fun trackDrawerOpened(view: View) {
        if ((view is CompoundButton ||
                        view is ToggleButton ||
                        view is CheckBox ||
                        view is RadioButton ||
                        view is RatingBar) &&
                !view.isPressed
        ) {
            return
        }

        val map = HashMap<String, Any>()
        map["e_id"] = view.trackResourceName()
        map["e_pos"] = view.parent.getChildIndex(view).toString()
        map["e_path"] = view.trackViewPath()
        // Same flow as trackDrawerClosed except that e_content is the fixed "Open".
        map["e_content"] = "Open"
        map["e_type"] = view.getContentAndType().second
        map["url"] = view.trackScreenName()
        val trackProperties = view.getTag(R.id.track_tag_view_properties) as? Map<*, *>
        trackProperties?.keys?.forEach { key ->
            val keyString = key as? String ?: return@forEach
            if (keyString.isEmpty()) return@forEach
            val value = trackProperties[key] ?: return@forEach
            map[keyString] = value
        }
        TrackDataAPI.instance().track("02", map)
    }

    @Keep
    @JvmStatic
    fun trackExpandableListViewOnChildClick(
            parent: ExpandableListView?,
            view: View?,
            groupPosition: Int,
            childPosition: Int
    ) {
        parent ?: return
        view ?: return

        val map = HashMap<String, Any>()
        // Id and path describe the list, while content, type and url come from the clicked row
        // view.
        map["e_id"] = parent.trackResourceName()
        // Both positions are joined with a comma, so group 2, child 0 gives "2,0".
        map["e_pos"] = "$groupPosition,$childPosition"
        map["e_path"] = parent.trackViewPath()
        val (content, type) = view.getContentAndType()
        map["e_content"] = content
        map["e_type"] = type
        map["url"] = view.trackScreenName()
        val trackProperties = view.getTag(R.id.track_tag_view_properties) as? Map<*, *>
        trackProperties?.keys?.forEach { key ->
            val keyString = key as? String ?: return@forEach
            if (keyString.isEmpty()) return@forEach
            val value = trackProperties[key] ?: return@forEach
            map[keyString] = value
        }
        TrackDataAPI.instance().track("02", map)
    }

    @Keep
    @JvmStatic
    fun trackExpandableListViewOnGroupClick(parent: ExpandableListView?, view: View?, groupPosition: Int) {
        parent ?: return
        view ?: return

        val map = HashMap<String, Any>()
        map["e_id"] = parent.trackResourceName()
        // Only the group position is sent, such as "3".
        map["e_pos"] = groupPosition.toString()
        map["e_path"] = parent.trackViewPath()
        val (content, type) = view.getContentAndType()
        map["e_content"] = content
        map["e_type"] = type
        map["url"] = view.trackScreenName()
        val trackProperties = view.getTag(R.id.track_tag_view_properties) as? Map<*, *>
        trackProperties?.keys?.forEach { key ->
            val keyString = key as? String ?: return@forEach
            if (keyString.isEmpty()) return@forEach
            val value = trackProperties[key] ?: return@forEach
            map[keyString] = value
        }
        TrackDataAPI.instance().track("02", map)
    }

    @Keep
    @JvmStatic
    fun trackFragmentOnHiddenChanged(fragment: Any, hidden: Boolean) {
        // Hide and show are reported only for resumed fragments, "04" when hidden and "03" when
        // shown. Resume and pause skip hidden fragments, so one visibility change is not reported
        // by both paths.
        if (fragment is Fragment && fragment.isResumed) {
            TrackDataAPI.instance().track(
                if (hidden) "04" else "03",
                hashMapOf(
                    "spm" to fragment.getUniqueId(),
                    "url" to fragment.getPageName()
                )
            )
        }
    }

    @Keep
    @JvmStatic
    fun trackFragmentPause(fragment: Any) {
        // Sends "04" on pause unless the fragment is hidden.
        if (fragment is Fragment && !fragment.isHidden) {
            TrackDataAPI.instance().track(
                "04",
                hashMapOf(
                    "spm" to fragment.getUniqueId(),
                    "url" to fragment.getPageName()
                )
            )
        }
    }

    @Keep
    @JvmStatic
    fun trackFragmentResume(fragment: Any) {
        // Sends "03" on resume unless the fragment is hidden.
        if (fragment is Fragment && !fragment.isHidden) {
            TrackDataAPI.instance().track(
                "03",
                hashMapOf(
                    "spm" to fragment.getUniqueId(),
                    "url" to fragment.getPageName()
                )
            )
        }
    }

    @Keep
    @JvmStatic
    fun trackListView(adapterView: AdapterView<*>, view: View?, position: Int) {
        // Id, path and type describe the AdapterView, while content and url come from the clicked
        // item view.
        view ?: return

        val map = HashMap<String, Any>()
        map["e_id"] = adapterView.trackResourceName()
        map["e_pos"] = position.toString()
        map["e_path"] = adapterView.trackViewPath()
        map["e_content"] = view.getContentAndType().first
        map["e_type"] = adapterView.javaClass.canonicalName ?: ""
        map["url"] = view.trackScreenName()
        val trackProperties = view.getTag(R.id.track_tag_view_properties) as? Map<*, *>
        trackProperties?.keys?.forEach { key ->
            val keyString = key as? String ?: return@forEach
            if (keyString.isEmpty()) return@forEach
            val value = trackProperties[key] ?: return@forEach
            map[keyString] = value
        }
        TrackDataAPI.instance().track("02", map)
    }

    @Keep
    @JvmStatic
    fun trackOnSubscribe(eventKey: String, eventValue: String) {
        // Empty key or value sends nothing. The JSON string itself becomes the full property map.
        if (eventKey.isEmpty() || eventValue.isEmpty()) return
        try {
            // Gson parses into a generic map where JSON numbers become Double. Malformed JSON
            // throws and is logged instead of tracked.
            val properties = Gson().fromJson<MutableMap<String, Any>>(eventValue, MutableMap::class.java)
            TrackDataAPI.instance().track("02", properties)
        } catch (e: Exception) {
            LogHelper.logErrorStack("zdd", e)
        }
    }

    @Keep
    @JvmStatic
    fun trackRadioGroup(radioGroup: RadioGroup, checkedId: Int) {
        // checkedId may match no child, for example -1 after the check is cleared, and then
        // nothing is sent.
        val radioButton = radioGroup.findViewById<View?>(checkedId)
        // Only a check made while the radio button is pressed is tracked.
        if (radioButton?.isPressed == true) {
            val map = HashMap<String, Any>()
            map["e_id"] = radioGroup.trackResourceName()
            map["e_pos"] = radioGroup.getChildIndex(radioButton)
            map["e_path"] = radioGroup.trackViewPath()
            val (content, type) = radioButton.getContentAndType()
            map["e_content"] = content
            map["e_type"] = type
            map["url"] = radioGroup.trackScreenName()
            // Extra properties are read from the group's tag, not the button's.
            val trackProperties = radioGroup.getTag(R.id.track_tag_view_properties) as? Map<*, *>
            trackProperties?.keys?.forEach { key ->
                val keyString = key as? String ?: return@forEach
                if (keyString.isEmpty()) return@forEach
                val value = trackProperties[key] ?: return@forEach
                map[keyString] = value
            }
            TrackDataAPI.instance().track("02", map)
        }
    }

    @Keep
    @JvmStatic
    fun trackRecyclerView(view: View, position: Int) {
        val map = HashMap<String, Any>()
        // The item view's direct parent stands in for the list. A view with no ViewGroup parent
        // sends nothing.
        val parentRecyclerView = view.parent as? ViewGroup ?: return
        map["e_id"] = parentRecyclerView.trackResourceName()
        map["e_pos"] = position.toString()
        map["e_path"] = parentRecyclerView.trackViewPath()
        map["e_content"] = view.getContentAndType().first
        map["e_type"] = "RecyclerView"
        map["url"] = view.trackScreenName()
        val trackProperties = view.getTag(R.id.track_tag_view_properties) as? Map<*, *>
        trackProperties?.keys?.forEach { key ->
            val keyString = key as? String ?: return@forEach
            if (keyString.isEmpty()) return@forEach
            val value = trackProperties[key] ?: return@forEach
            map[keyString] = value
        }
        TrackDataAPI.instance().track("02", map)
    }

    @Keep
    @JvmStatic
    fun trackTabLayoutSelected(tabLayout: Any?, tab: TabLayout.Tab) {
        // Skips the event when DeviceInfo.isRepeatedClick reports true for this tab.
        if (DeviceInfo.isRepeatedClick(tab)) return
        val map = HashMap<String, Any>()
        map["e_pos"] = tab.position

        // Id, path and url come from the tab's TabLayout. When the tab has no parent, those three
        // keys are left out of the map.
        val tabParent = tab.parent
        if (tabParent != null) {
            map["e_id"] = tabParent.trackResourceName()
            map["e_path"] = tabParent.trackViewPath()
            map["url"] = tabParent.trackScreenName()
        }

        // A tab without text sends an empty content string.
        map["e_content"] = tab.text ?: ""
        map["e_type"] = "TabLayout"
        TrackDataAPI.instance().track("02", map)
    }

    @Keep
    @JvmStatic
    fun trackView(view: View?) {
        // A null view sends nothing. The same pressed check as the drawer hooks applies, so
        // checkable widgets are tracked only when isPressed is true.
        view ?: return
        if ((view is CompoundButton ||
                        view is ToggleButton ||
                        view is CheckBox ||
                        view is RadioButton ||
                        view is RatingBar) &&
                !view.isPressed
        ) {
            return
        }

        val map = HashMap<String, Any>()
        map["e_id"] = view.trackResourceName()
        map["e_pos"] = view.parent.getChildIndex(view).toString()
        map["e_path"] = view.trackViewPath()
        // Content and type come from getContentAndType, so a Button labelled "OK" sends "OK" and
        // "android.widget.Button".
        val (content, type) = view.getContentAndType()
        map["e_content"] = content
        map["e_type"] = type
        map["url"] = view.trackScreenName()
        val trackProperties = view.getTag(R.id.track_tag_view_properties) as? Map<*, *>
        trackProperties?.keys?.forEach { key ->
            val keyString = key as? String ?: return@forEach
            if (keyString.isEmpty()) return@forEach
            val value = trackProperties[key] ?: return@forEach
            map[keyString] = value
        }
        TrackDataAPI.instance().track("02", map)
    }
}
