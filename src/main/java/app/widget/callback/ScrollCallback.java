/*
 * Callbacks marking the start and the end of a scroll.
 */
package app.widget.callback;

public interface ScrollCallback {
   void onScrollStarted();

   void onScrollEnded();
}
