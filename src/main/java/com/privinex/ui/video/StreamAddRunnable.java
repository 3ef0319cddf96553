/*
 * Re-adds the callback's stream item as a remote, non-main view at the callback's saved index;
 * posted to the UI thread by StreamSubscribeCallBack.
 */
package com.privinex.ui.video;

// 定义一个辅助类来传递必要的参数
public class StreamAddRunnable implements Runnable {
    public final StreamSubscribeCallBack subscribeCallBack;

    public StreamAddRunnable(StreamSubscribeCallBack subscribeCallBack) {
        this.subscribeCallBack = subscribeCallBack;
    }

    @Override
    public void run() {
        VideoActivity.addStreamView(subscribeCallBack.activity, subscribeCallBack.item, false, false, subscribeCallBack.index);
    }
}
