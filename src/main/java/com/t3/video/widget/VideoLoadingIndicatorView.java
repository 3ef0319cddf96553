package com.t3.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning indicator shown while the video loads or buffers.
 */
public class VideoLoadingIndicatorView extends ProgressBar {

    public VideoLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public VideoLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
