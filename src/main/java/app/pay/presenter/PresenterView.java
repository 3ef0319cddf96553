/*
 * View contract for back presses, dismissal and changes of the current step.
 */
package app.pay.presenter;

public interface PresenterView {
    void backPressed();

    void onDismiss();

    void onStepChanged(int step);
}
