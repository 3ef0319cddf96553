/*
 * Animates wheel scrolling with a Scroller and a Handler loop. A fling or startScroll starts the
 * Scroller; each MESSAGE_SCROLL step passes the change in Y to the wheel's scrolling callback and
 * reposts itself until the Scroller finishes. finishScrolling then scrolls away any leftover
 * offset and switches to MESSAGE_JUSTIFY, whose end tells listeners scrolling finished and resets
 * the wheel's offset. The host must be a WheelView.ScrollingCallback, since each step casts it.
 */
package app.timeselect.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.briletia.aui.form.timeselectview.vheelview.WheelView;

/**
 * 滚动循环类.
 */
public class WheelScroller {

    // 滚动持续时间
    private static final int SCROLLING_DURATION = 400;

    // 最小极限
    public static final int MIN_DELTA_FOR_SCROLLING = 1;

    // 当前上下文
    public Context context;

    // 手势检测
    public GestureDetector gestureDetector;

    /**
     * onScroll consumes finger drags without moving anything; only a fling starts motion here.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        //手指控制滚动事件
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        //手指停止操作 惯性滑动事件
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling starts at 0 with the negated Y velocity and bounds of plus and minus
            // Integer.MAX_VALUE, so lastScrollY must restart at 0 for the first delta to be
            // correct.
            lastScrollY = 0;
            final int maxY = 0x7FFFFFFF;
            final int minY = -maxY;
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, minY, maxY);
            setNextMessage(MESSAGE_SCROLL);
            return true;
        }
    };

    // 正在滚动
    private final int MESSAGE_SCROLL = 0;

    // Justifying
    private final int MESSAGE_JUSTIFY = 1;

    // 滚动对象
    public Scroller scroller;

    // 上次滚动y坐标
    public int lastScrollY;

    // 触摸Y
    public float lastTouchY;

    // 是否正在滚动
    public boolean isScrolling;

    // 回调
    public WheelScrollHost scrollHost;

    // 滚动事件
    public interface WheelScrollHost {
    }

    // 表示有事件发送的处理机制
    public Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Delta is the previous Y minus the current Y, the opposite sign of the Scroller's
            // motion; moving from 120 to 150 sends -30.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                ((WheelView.ScrollingCallback) scrollHost).onScroll(delta);

            }
            // 接近终点时立即结束滚动
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                animationHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == MESSAGE_SCROLL) {
                // The end of a scroll phase starts the justify phase instead of notifying
                // listeners.
                finishScrolling();
            } else {
                // 通知滚动结束
                if (isScrolling) {
                    WheelView wheelView = ((WheelView.ScrollingCallback) scrollHost).wheelView;
                    // Listeners hear about the end only if a start was announced, and the flag is
                    // cleared so each announced start gets one finish.
                    if (wheelView.scrollingPerformed) {
                        for (OnWheelScrollListener listener : wheelView.scrollingListeners) {
                            listener.onScrollingFinished(wheelView);
                        }
                        wheelView.scrollingPerformed = false;
                    }
                    wheelView.scrollingOffset = 0;
                    wheelView.invalidate();
                    isScrolling = false;
                }
            }
        }
    };

    /**
     * 构造 滚动视图的回调调用options
     */
    public WheelScroller(Context context, WheelScrollHost wheelScrollHost) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
        scrollHost = wheelScrollHost;
        this.context = context;
    }

    /**
     * 滚动结束后调整偏移
     */
    public final void finishScrolling() {
        WheelView wheelView = ((WheelView.ScrollingCallback) scrollHost).wheelView;
        // 像素偏移调整
        if (Math.abs(wheelView.scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
            // Only an offset whose magnitude exceeds MIN_DELTA_FOR_SCROLLING, such as 5 or -5,
            // starts another scroll of that distance.
            wheelView.scroller.startScroll(wheelView.scrollingOffset, 0);
        }
        setNextMessage(MESSAGE_JUSTIFY);
    }

    /**
     * 显示滚轮view 滚动动画
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A time of 0 falls back to the 400 ms default.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        notifyScrollingListenersAboutStart();
    }

    /**
     * 清除动画回调并发送下一条消息
     */
    public final void setNextMessage(int message) {
        // Both pending message types are dropped first, so only the new message is queued after
        // this call.
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
        animationHandler.sendEmptyMessage(message);
    }

    /**
     * 通知滚动开始
     */
    public final void notifyScrollingListenersAboutStart() {
        // Guarded by isScrolling, so repeated scrolls announce a start once until the justify
        // phase clears the flag.
        if (!isScrolling) {
            isScrolling = true;
            WheelView wheelView = ((WheelView.ScrollingCallback) scrollHost).wheelView;
            // started scrolling
            wheelView.scrollingPerformed = true;
            for (OnWheelScrollListener listener : wheelView.scrollingListeners) {
                listener.onScrollingStarted(wheelView);
            }
        }
    }
}
