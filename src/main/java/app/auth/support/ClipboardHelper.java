package app.auth.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.Nullable;

import f.j.init.AppContext;
import app.log.CommonUtilsKt;

/**
 * Singleton reached through SingletonHolder, which makes the instance lazy and thread-safe through
 * class initialisation.
 */
public class ClipboardHelper {
    private ClipboardHelper() {
        ClipboardManager cm = getClipboardManager();
        if (cm != null) {
            // The listener only reads the clip and discards the result.
            cm.addPrimaryClipChangedListener(this::getClipText);
        }
    }

    /**
     * Gets the text of the first clipboard item, or null if there is none.
     * This method won't coerce the item to text.
     */
    public String getClipText() {
        ClipboardManager cm = getClipboardManager();

        if (cm == null)
            return null;

        // Clipboard can have a ClipData with one or more items, but we're currently only
        // interested in getting the first item.
        ClipboardManager cm2 = getClipboardManager();
        boolean hasPrimaryClip = false;
        if (cm2 != null) {
            hasPrimaryClip = cm2.hasPrimaryClip();
        }
        ClipData clip = null;
        // getPrimaryClip can throw on some devices, so the failure is logged and treated as an
        // empty clip.
        if (hasPrimaryClip){
            try {
                clip = cm.getPrimaryClip();
            } catch (Exception e) {
                CommonUtilsKt.logErrorStack("getClipText", e);
            }
            if(clip == null){
                return null;
            }
            // Only the first item is read, and non-text items yield null.
            if (clip.getItemCount() > 0 && clip.getItemAt(0) != null) {
                if (clip.getItemAt(0).getText() != null) {
                    return clip.getItemAt(0).getText().toString();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Gets the text of the first clipboard item, or null if there is none.
     * This will coerce the clip to text.
     */
    public String getClipTextCoerced(Context context) {
        // Clipboard can have a ClipData with one or more items, but we're currently only
        // interested in getting the first item.
        ClipboardManager cm = getClipboardManager();
        if (cm != null) {
            ClipboardManager cm2 = getClipboardManager();
            boolean hasPrimaryClip = false;
            if (cm2 != null) {
                hasPrimaryClip = cm2.hasPrimaryClip();
            }
            ClipData clip = null;
            if (hasPrimaryClip){
                // As in getClipText, a failed read is logged and treated as an empty clip.
                try {
                    clip = cm.getPrimaryClip();
                } catch (Exception e) {
                    CommonUtilsKt.logErrorStack("getClipTextCoerced", e);
                }
                if (clip == null)
                    return null;
                if (clip.getItemCount() > 0) {
                    // coerceToText turns URIs or intents into text, so any non-empty clip gives a
                    // string.
                    return clip.getItemAt(0).coerceToText(context).toString();
                }
            }
        }
        return null;
    }

    @Nullable
    public ClipboardManager getClipboardManager(){
        // Returns null when the service is unavailable, and callers must check for that.
        return (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static class SingletonHolder {
        public static final ClipboardHelper instance = new ClipboardHelper();
    }
}
