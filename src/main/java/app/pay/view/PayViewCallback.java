/*
 * View contract for the pay screen. It covers the title, messages, refreshing options, closing and
 * the loading state. It also covers submitting a payment with an amount, option ids, option text
 * and a balance.
 */
package app.pay.view;

public interface PayViewCallback {
    void setTitle(String title);

    void showMessage(String message);

    void refreshOptions(int[] options, String optionText, boolean shouldRefresh);

    void onClose();

    boolean isLoading();

    void onPaymentSubmitted(String amount, int[] optionIds, String optionText, double balance);
}
