/*
 * Static helpers that take a presenter view, one of them also taking a step number.
 */
package app.pay.presenter;

public final class PresenterHelper {
    public static void dismissAll(PresenterView presenterView) {
    }


    public static void showStep(PresenterView presenterView, int step) {
    }
}
