/*
 * VideoView subclass that adds no behaviour; the one- and two-argument constructors chain down to
 * the three-argument one, with null attributes and style 0.
 */
package com.privinex.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quaveren.sdk.VideoView;

public class ChatVideoView extends VideoView {

    public ChatVideoView(Context context) {
        this(context, null);
    }

    public ChatVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
