/*
 * Carries the activity, stream item and small-strip index across an asynchronous unsubscribe. On
 * success it posts a StreamAddRunnable to the UI thread, which puts the stream back as a small
 * view at that same index; error and progress reports are ignored.
 */
package com.privinex.ui.video;

import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.util.StreamItem;

public class StreamSubscribeCallBack implements VideoCallManager.PajfCallBack {
    public final VideoActivity activity;
    public final StreamItem item;
    public final int index;

    public StreamSubscribeCallBack(VideoActivity activity, StreamItem item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onSuccess() {
        // Re-add the unsubscribed stream as a small view on the UI thread.
        activity.runOnUiThread(new StreamAddRunnable(this));
    }

    @Override
    public void onError(int i, String s) {
    }

    @Override
    public void onProgress(int i, String s) {
    }
}
