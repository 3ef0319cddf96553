/*
 * Chat video view that sets its scale mode once, while it is being built, from the stored
 * full-screen preference. It uses aspect fill when that preference is set and aspect fit when it
 * is not.
 */
package imip.com.csd.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.privinex.chat.ChatVideoView;
import com.quaveren.sdk.VideoView;

import imip.com.csd.util.PreferencesUtil;

/**
 * Video view whose scale mode follows the full-screen preference.
 */
public class ImipSurfaceView extends ChatVideoView {
    public ImipSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public ImipSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImipSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this after the superclass constructor has finished. The preference
     * is therefore read once per view, and nothing here reads it again later.
     */
    private void init(Context context){
        setScaleMode(PreferencesUtil.isFullScreen(context) ? VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill : VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFit);
    }

}
