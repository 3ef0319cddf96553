/*
 * Presenter callback that reacts only to cancel. When the detail fragment's content is the
 * ongoing-trip fragment, it restores that fragment's advance payment button and hides its address
 * input. Loading and result events are ignored.
 */
package app.elderly.detail;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.briletia.passenger.base.entity.OrderEntity;

import app.elderly.detail.ongoing.ElderlyDetailGoingFragment;
import app.pay.presenter.PresenterCallback;
import app.util.CommonHelper;

public class PrePayButtonCallback implements PresenterCallback {
    public final ElderlyDetailFragment owner;

    public PrePayButtonCallback(ElderlyDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onResult(int i, String s) {

    }

    @Override
    public void onCancel() {
        Fragment content = owner.contentFragment;
        // 显示支付预付款按钮
        if (content != null && content instanceof ElderlyDetailGoingFragment) {
            ElderlyDetailGoingFragment going = (ElderlyDetailGoingFragment) content;
            // The amount comes from the ongoing fragment's prepay entity when it has one, and from
            // the order's advance amount otherwise. A null amount disables the button and makes it
            // INVISIBLE, so it still takes up layout space. A non-null amount of 50 enables it
            // with the text 支付预付款50元.
            if (going.prePayEntity != null) {
                if (going.prePayEntity.getPayAmount() != null) {
                    going.payMoneyLayout.setEnabled(true);
                    going.payMoneyLayout.setVisibility(View.VISIBLE);
                    going.paymentMoneyView.setText(CommonHelper.newStringBuilder("支付预付款").append(going.prePayEntity.getPayAmount()).append("元").toString());
                } else {
                    going.payMoneyLayout.setEnabled(false);
                    going.payMoneyLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                OrderEntity order = going.getExtendDelegate().order;
                if (order.getAdvanceAmount() != null) {
                    going.payMoneyLayout.setEnabled(true);
                    going.payMoneyLayout.setVisibility(View.VISIBLE);
                    going.paymentMoneyView.setText(CommonHelper.newStringBuilder("支付预付款").append(order.getAdvanceAmount()).append("元").toString());
                } else {
                    going.payMoneyLayout.setEnabled(false);
                    going.payMoneyLayout.setVisibility(View.INVISIBLE);
                }
            }

            // The address input is disabled and hidden whenever the content is the ongoing
            // fragment, whichever source gave the amount.
            going.inputAddressLayout.setEnabled(false);
            going.inputAddressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
