/*
 * Turns a finger drag across a RecyclerView into day selection and keeps scrolling while the
 * finger sits past the top or bottom edge. onInterceptTouchEvent claims the gesture once it passes
 * the touch slop; onTouchEvent then selects under the finger and starts or stops auto-scroll. A 25
 * ms Handler task and a per-frame Scroller task both call autoScroll, which moves the list and
 * selects the cell under the last recorded edge position.
 */
package app.calendar.multi.scroll;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.aui.form.multicalendar.T3MultiCalendarView;

import app.calendar.multi.CalendarScrollTarget;

public class EdgeAutoScroller
    implements RecyclerView.OnItemTouchListener {

  public static final String TAG = "a";
  /**
   * Height of the bottom trigger band: 56 dp converted to pixels with the system density, e.g. 168
   * px at density 3.
   */
  public int edgeSize;
  public Handler handler;
  public ScrollTarget listener;
  public RecyclerView recyclerView;
  /**
   * Defaults to false, so nothing happens until a caller sets it to true.
   */
  public boolean enabled;
  public int topEdge;
  public int bottomEdge;
  public int scrollSpeed;
  public boolean scrollingUp;
  public boolean scrollingDown;
  /**
   * Float.MIN_VALUE in lastX and lastY is a sentinel meaning no edge position has been recorded.
   */
  public float lastX;
  public float lastY;
  public float downX;
  public float downY;
  public ScrollerCompat scroller;
  public boolean moved = false;

  public EdgeAutoScroller() {
    edgeSize = (int) (Resources.getSystem().getDisplayMetrics().density * 56);
    handler = new Handler(Looper.getMainLooper());
    // reset() needs handler assigned first; the Runnable fields already exist because field
    // initializers run before the constructor body.
    reset();
  }

  // Runs when we should be scrolling
  public Runnable autoScrollTask = new Runnable() {
    @Override
    public void run() {
      if (scrollingUp || scrollingDown) {
        autoScroll(scrollSpeed);
        handler.postDelayed(this, 25);
      }
    }
  };


  private void autoScroll(int distance) {
    // Each step is clamped to 16 px either way: a speed of 30 moves 16, -5 moves -5, and 0 moves
    // nothing.
    int offset = distance > 0
        ? Math.min(distance, 16)
        : Math.max(distance, -16);

    recyclerView.scrollBy(0, offset);

    // Selecting after the scroll picks up cells that slid under the still finger.
    if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
      selectItemAt(recyclerView, lastX, lastY);
    }
  }

  public final void reset() {
    handler.removeCallbacks(autoScrollTask);
    scrollingUp = false;
    scrollingDown = false;
    lastX = Float.MIN_VALUE;
    lastY = Float.MIN_VALUE;
    stopScroller();
  }

  public Runnable scrollerTask = new Runnable() {
    @Override
    public void run() {
      // The scroller's positions are never read; computeScrollOffset only keeps this per-frame
      // loop alive until the scroll ends or is aborted.
      if (scroller != null && scroller.computeScrollOffset()) {
        autoScroll(scrollSpeed);
        ViewCompat.postOnAnimation(recyclerView, scrollerTask);
      }
    }
  };

  public void startScroller() {
    if (recyclerView == null) {
      return;
    }

    Context context = recyclerView.getContext();

    if (scroller == null) {
      scroller = ScrollerCompat.create(context, new LinearInterpolator());
    }

    // Starts only when idle, removing any pending task first so only one frame loop runs; the
    // 100-second duration bounds how long it can last.
    if (scroller.isFinished()) {
      recyclerView.removeCallbacks(scrollerTask);
      scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100 * 1000);
      ViewCompat.postOnAnimation(recyclerView, scrollerTask);
    }
  }

  public void stopScroller() {
    if (scroller == null || scroller.isFinished()) {
      return;
    }

    recyclerView.removeCallbacks(scrollerTask);
    scroller.abortAnimation();
  }

  public final void selectItemAt(RecyclerView recyclerView, float screenX, float screenY) {
    View itemView = recyclerView.findChildViewUnder(screenX, screenY);
    if (itemView != null) {
      int position = recyclerView.getChildAdapterPosition(itemView);
      if (position == -1) {
        return;
      }
      if (listener != null) {
        // listener must be a CalendarScrollTarget; cells are only selected here, never cleared,
        // and only while the view is selectable.
        T3MultiCalendarView calendarView = ((CalendarScrollTarget) listener).calendarView;
        if (calendarView.selectable) {
          calendarView.adapter.setDaySelected(position, true);
        }
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView
                                           recyclerView, MotionEvent event) {
    final int touchSlop =
        ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();

    MotionEvent.actionToString(event.getAction());
    if (!enabled) {
      return false;
    }

    if (recyclerView.getAdapter().getItemCount() == 0) {
      return false;
    }

    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        downX = event.getX();
        downY = event.getY();
        moved = false;
        reset();
        break;
      case MotionEvent.ACTION_UP:
        moved = false;
        break;

      case MotionEvent.ACTION_MOVE:
        float diffX = Math.abs(downX - event.getX());
        float diffY = Math.abs(downY - event.getY());
        // 点击时move事件移动距离镇静敏感，失去点击功能
        // 加以区分
        if (diffX > touchSlop || diffY > touchSlop) {
          moved = true;
        } else {
          moved = false;
        }
        break;
    }

    this.recyclerView = recyclerView;

    int height = recyclerView.getHeight();
    // -20 puts the upper trigger above the list's top; bottomEdge leaves an edgeSize band, e.g. a
    // height of 1600 and an edgeSize of 168 give 1432.
    topEdge = -20;
    bottomEdge = height - edgeSize;

    // Returning true hands the rest of the gesture to onTouchEvent; a tap that stays within the
    // slop returns false and keeps its click.
    return moved;
  }

  @Override
  public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    MotionEvent.actionToString(event.getAction());

    if (!enabled) {
      return;
    }

    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN:
        break;

      case MotionEvent.ACTION_MOVE:

        if (!scrollingUp && !scrollingDown) {
          selectItemAt(recyclerView, event.getX(), event.getY());
        }

        int y = (int) event.getY();
        if (y < topEdge) {
          lastX = event.getX();
          lastY = event.getY();
          // Speed grows with depth past the edge in steps of 6 px: y = -50 gives -(30)/6 = -5;
          // below, y = 1500 against a bottomEdge of 1432 gives 68/6 = 11.
          scrollSpeed = -(topEdge - y) / 6;

          // Only the first move past the edge starts the loops; later moves just update the speed
          // and the recorded position.
          if (!scrollingUp) {
            scrollingUp = true;
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 25);
            startScroller();
          }

          return;
        } else if (y > bottomEdge) {
          lastX = event.getX();
          lastY = event.getY();
          scrollSpeed = (y - bottomEdge) / 6;

          if (!scrollingDown) {
            scrollingDown = true;
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 25);
            startScroller();
          }

          return;
        }

        handler.removeCallbacks(autoScrollTask);
        scrollingUp = false;
        scrollingDown = false;
        lastX = Float.MIN_VALUE;
        lastY = Float.MIN_VALUE;
        stopScroller();

        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        reset();
        break;
    }
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }

  public interface ScrollTarget {
  }
}
