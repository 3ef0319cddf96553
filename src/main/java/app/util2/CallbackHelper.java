/*
 * Holds one static bind method that accepts a TimerObserver.TimerListener.
 */
package app.util2;

public final class CallbackHelper {

    public static void bind(TimerObserver.TimerListener timerListener) {
    }
}
