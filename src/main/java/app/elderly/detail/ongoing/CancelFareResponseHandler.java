/*
 * Handles the cancel-count response for one order and, based on the returned free type, builds and
 * shows a dialog on the presenter's attached fragment. Type 0 shows a plain cancellation dialog
 * and type 1 a fee dialog; any other type, or a null entity, shows nothing. A protocol code other
 * than 200 goes to onError, which only logs a non-empty message. Each dialog gets a confirm
 * callback holding the fragment, order id and response entity, so confirming later calls the
 * presenter's cancelRoute. Several dialog values are static fields, so they are shared by every
 * instance of that dialog class.
 */
package app.elderly.detail.ongoing;

import com.briletia.elderly.R;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;
import com.briletia.passenger.baselib.data.entity.T3CancelOrderCountEntity;

import app.net.callback.NetCallback;
import app.util.CommonHelper;
import app.util2.SpanTextBuilder;
import elderly.dialog.CancelOrderCloseListener;
import elderly.dialog.CancelOrderConfirmListener;
import elderly.dialog.CancelOrderDialog;
import elderly.dialog.CancelOrderDismissListener;
import elderly.dialog.CancelOrderFeeDialog;
import elderly.dialog.CancelOrderRuleClickListener;
import elderly.dialog.FeeCloseListener;
import elderly.dialog.FeeConfirmListener;
import elderly.dialog.FeeDismissListener;
import elderly.dialog.FeeRuleClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Locale;

public class CancelFareResponseHandler implements NetCallback<T3CancelOrderCountEntity> {

    public final ElderlyDetailGoingPresenter presenter;

    /**
     * Order id given at construction. It is passed unchanged to the confirm callback and is not
     * taken from the response.
     */
    public final String cancelArg;

    public CancelFareResponseHandler(ElderlyDetailGoingPresenter elderlyDetailGoingPresenter, String orderUuid) {
        this.presenter = elderlyDetailGoingPresenter;
        this.cancelArg = orderUuid;
    }

    @Override
    public void onComplete(@NotNull String tag) {
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String message) {
        // Only a non-empty message reaches the log helper; tag and code are not used here.
        if (!TextUtils.isEmpty(message)) {
            CommonHelper.logConcatPair("", message);
        }
    }

    @Override
    public void onStart(@NotNull String tag) {
    }

    @Override
    public void onSuccess(@NotNull String tag, int protocolCode, @Nullable T3CancelOrderCountEntity data, @NotNull String message) {
        // Any protocol code other than 200 is handled as an error even though the transport
        // succeeded, and no dialog is shown.
        if (protocolCode != 200) {
            onError(tag, protocolCode, message);
            return;
        }
        // With no attached view the response is dropped silently. A null entity, or a free type
        // other than 0 or 1, matches neither branch below and also shows nothing.
        if (this.presenter.getView() != null) {
            // free cancellation
            if (data != null && data.getFreeType() == 0) {
                ElderlyDetailGoingFragment view = this.presenter.getView();
                String orderUuid = this.cancelArg;
                // The dialog is built on the fragment's activity, so it is skipped when the
                // fragment is not added or has no activity.
                if (view.isAdded() && view.getActivity() != null) {
                    CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(view.getActivity());
                    // The dialog is kept in the fragment's mapHelper field and shown through that
                    // field at the end of this branch.
                    view.mapHelper = cancelOrderDialog;
                    CancelCountSubmitAction cancelCountSubmitAction = new CancelCountSubmitAction(view, orderUuid, data);
                    ElderlyOrderDetailEntity elderlyOrderDetailEntity = view.getExtendDelegate().order;
                    // callback and title are static on CancelOrderDialog, so they hold whatever
                    // the most recent setup assigned. footer and subtitle are per instance.
                    CancelOrderDialog.callback = cancelCountSubmitAction;
                    CancelOrderDialog.title = data.getCancelMsg();
                    // The confirm-button message is stored in footer and the cancel-button message
                    // in subtitle.
                    cancelOrderDialog.footer = data.getConfirmButtonMsg();
                    cancelOrderDialog.subtitle = data.getCancelButtonMsg();
                    cancelOrderDialog.order = elderlyOrderDetailEntity;
                    cancelOrderDialog.tipText.setText(CancelOrderDialog.title);
                    // Both button labels are replaced only when both messages are non-empty;
                    // otherwise both keep their current text. subtitle goes to confirmText and
                    // footer to waitText.
                    if (!TextUtils.isEmpty(cancelOrderDialog.subtitle) && !TextUtils.isEmpty(cancelOrderDialog.footer)) {
                        cancelOrderDialog.confirmText.setText(cancelOrderDialog.subtitle);
                        cancelOrderDialog.waitText.setText(cancelOrderDialog.footer);
                    }
                    // Each click listener receives this dialog instance: the rule link, confirm,
                    // wait and close icon each get their own listener.
                    cancelOrderDialog.ruleText.setOnClickListener(new CancelOrderRuleClickListener(cancelOrderDialog));
                    cancelOrderDialog.confirmText.setOnClickListener(new CancelOrderConfirmListener(cancelOrderDialog));
                    cancelOrderDialog.waitText.setOnClickListener(new CancelOrderDismissListener(cancelOrderDialog));
                    cancelOrderDialog.closeIcon.setOnClickListener(new CancelOrderCloseListener(cancelOrderDialog));
                    view.mapHelper.show();
                }
            }
            // cancellation with a fee
            if (data != null && data.getFreeType() == 1) {
                ElderlyDetailGoingFragment view = this.presenter.getView();
                String orderUuid = this.cancelArg;
                if (view.isAdded() && view.getActivity() != null) {
                    CancelOrderFeeDialog cancelOrderFeeDialog = new CancelOrderFeeDialog(view.getActivity());
                    // The fee dialog is kept in the fragment's trackHelper field and shown through
                    // that field at the end of this branch.
                    view.trackHelper = cancelOrderFeeDialog;
                    String cancelMsg = data.getCancelMsg();
                    // Amounts are formatted to two decimals with Locale.US, so the separator is
                    // always a dot. For example, 12.5 becomes "12.50", which the parseDouble calls
                    // below can read back.
                    String cancelPrice = String.format(Locale.US, "%.2f", new Object[]{data.getCancelPrice()});
                    String payPrice = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(data.getPayPrice())});
                    int memberFlag = data.getMemberFlag();
                    String totalFare = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(data.getCancelTotalFare())});
                    CancelCountRetryAction cancelCountRetryAction = new CancelCountRetryAction(view, orderUuid, data);
                    ElderlyOrderDetailEntity elderlyOrderDetailEntity = view.getExtendDelegate().order;
                    // The static title holds the cancel price, the static subtitle the pay price
                    // and the static footer the cancel message; the instance field extraText holds
                    // the total fare.
                    CancelOrderFeeDialog.title = cancelPrice;
                    CancelOrderFeeDialog.subtitle = payPrice;
                    CancelOrderFeeDialog.callback = cancelCountRetryAction;
                    CancelOrderFeeDialog.footer = cancelMsg;
                    cancelOrderFeeDialog.order = elderlyOrderDetailEntity;
                    // The member flag counts only when it is exactly 1; the result later decides
                    // whether vipIcon is shown.
                    cancelOrderFeeDialog.enabled = 1 == memberFlag;
                    cancelOrderFeeDialog.extraText = totalFare;
                    // The tip text is set only when the cancel message is non-empty; otherwise it
                    // keeps its current text.
                    if (!TextUtils.isEmpty(cancelMsg)) {
                        cancelOrderFeeDialog.tipText.setText(CancelOrderFeeDialog.footer);
                    }
                    // Compares pay price with cancel price as formatted strings. If the pay price
                    // differs from a non-zero cancel price, feeText shows the pay price and
                    // feeRightText shows the cancel price struck through. For example, pay "8.00"
                    // against cancel "10.00" shows 8.00 元 and a struck 10.00 元, while "10.00"
                    // against "10.00" takes the else branch.
                    if (!TextUtils.isEmpty(CancelOrderFeeDialog.subtitle) && !TextUtils.isEmpty(CancelOrderFeeDialog.title)
                            && !CancelOrderFeeDialog.subtitle.equals(CancelOrderFeeDialog.title)
                            && Double.parseDouble(CancelOrderFeeDialog.title) != 0.0d) {
                        // The pay price is set at 24dp, then the 元 suffix is added through
                        // applyTintAndText, followed by 18dp sizing and a grey colour; the same
                        // sequence recurs in each branch below.
                        SpanTextBuilder spanTextBuilder = CommonHelper.buildRequest(new StringBuilder(), CancelOrderFeeDialog.subtitle, "");
                        spanTextBuilder.sizeDp(24, CancelOrderFeeDialog.context);
                        CommonHelper.applyTintAndText(CancelOrderFeeDialog.context, R.color.black, spanTextBuilder, " 元");
                        spanTextBuilder.sizeDp(18, CancelOrderFeeDialog.context);
                        spanTextBuilder.color(ContextCompat.getColor(CancelOrderFeeDialog.context, R.color.color_text_A5A7AD));
                        spanTextBuilder.applyTo(cancelOrderFeeDialog.feeText);
                        // The struck-through cancel price is built as one piece with its 元 suffix
                        // and drawn at 18dp in grey.
                        SpanTextBuilder strikeBuilder = CommonHelper.buildRequest(new StringBuilder(), CancelOrderFeeDialog.title, " 元");
                        strikeBuilder.sizeDp(18, CancelOrderFeeDialog.context);
                        strikeBuilder.color(ContextCompat.getColor(CancelOrderFeeDialog.context, R.color.color_text_A5A7AD));
                        strikeBuilder.strikethrough();
                        strikeBuilder.applyTo(cancelOrderFeeDialog.feeRightText);
                    } else {
                        // Only feeText is written here, with the pay price; feeRightText keeps
                        // whatever it held before.
                        SpanTextBuilder spanTextBuilder = CommonHelper.buildRequest(new StringBuilder(), CancelOrderFeeDialog.subtitle, "");
                        spanTextBuilder.sizeDp(24, CancelOrderFeeDialog.context);
                        CommonHelper.applyTintAndText(CancelOrderFeeDialog.context, R.color.black, spanTextBuilder, " 元");
                        spanTextBuilder.sizeDp(18, CancelOrderFeeDialog.context);
                        spanTextBuilder.color(ContextCompat.getColor(CancelOrderFeeDialog.context, R.color.color_text_A5A7AD));
                        spanTextBuilder.applyTo(cancelOrderFeeDialog.feeText);
                    }
                    // A second comparison, between pay price and total fare, runs after the first.
                    // When it matches, feeText is rebuilt the same way and feeRightText is
                    // overwritten with the struck total fare, replacing any struck cancel price
                    // from the first pass.
                    if (!TextUtils.isEmpty(CancelOrderFeeDialog.subtitle) && !TextUtils.isEmpty(cancelOrderFeeDialog.extraText)
                            && !CancelOrderFeeDialog.subtitle.equals(cancelOrderFeeDialog.extraText)
                            && Double.parseDouble(cancelOrderFeeDialog.extraText) != 0.0d) {
                        SpanTextBuilder spanTextBuilder = CommonHelper.buildRequest(new StringBuilder(), CancelOrderFeeDialog.subtitle, "");
                        spanTextBuilder.sizeDp(24, CancelOrderFeeDialog.context);
                        CommonHelper.applyTintAndText(CancelOrderFeeDialog.context, R.color.black, spanTextBuilder, " 元");
                        spanTextBuilder.sizeDp(18, CancelOrderFeeDialog.context);
                        spanTextBuilder.color(ContextCompat.getColor(CancelOrderFeeDialog.context, R.color.color_text_A5A7AD));
                        spanTextBuilder.applyTo(cancelOrderFeeDialog.feeText);
                        // The struck total fare takes the place of the cancel price set earlier,
                        // because this assignment comes last.
                        SpanTextBuilder strikeBuilder = CommonHelper.buildRequest(new StringBuilder(), cancelOrderFeeDialog.extraText, " 元");
                        strikeBuilder.sizeDp(18, CancelOrderFeeDialog.context);
                        strikeBuilder.color(ContextCompat.getColor(CancelOrderFeeDialog.context, R.color.color_text_A5A7AD));
                        strikeBuilder.strikethrough();
                        strikeBuilder.applyTo(cancelOrderFeeDialog.feeRightText);
                    } else {
                        // Again only feeText is rewritten. A struck cancel price left by the first
                        // comparison therefore stays in feeRightText.
                        SpanTextBuilder spanTextBuilder = CommonHelper.buildRequest(new StringBuilder(), CancelOrderFeeDialog.subtitle, "");
                        spanTextBuilder.sizeDp(24, CancelOrderFeeDialog.context);
                        CommonHelper.applyTintAndText(CancelOrderFeeDialog.context, R.color.black, spanTextBuilder, " 元");
                        spanTextBuilder.sizeDp(18, CancelOrderFeeDialog.context);
                        spanTextBuilder.color(ContextCompat.getColor(CancelOrderFeeDialog.context, R.color.color_text_A5A7AD));
                        spanTextBuilder.applyTo(cancelOrderFeeDialog.feeText);
                    }
                    // Listeners for the rule link, confirm, wait and close icon, each bound to
                    // this fee dialog.
                    cancelOrderFeeDialog.ruleText.setOnClickListener(new FeeRuleClickListener(cancelOrderFeeDialog));
                    cancelOrderFeeDialog.confirmText.setOnClickListener(new FeeConfirmListener(cancelOrderFeeDialog));
                    cancelOrderFeeDialog.waitText.setOnClickListener(new FeeCloseListener(cancelOrderFeeDialog));
                    cancelOrderFeeDialog.closeIcon.setOnClickListener(new FeeDismissListener(cancelOrderFeeDialog));
                    // 0 and 8 are View.VISIBLE and View.GONE, so the VIP icon appears only when
                    // the member flag was 1.
                    cancelOrderFeeDialog.vipIcon.setVisibility(cancelOrderFeeDialog.enabled ? 0 : 8);
                    view.trackHelper.show();
                }
            }
        }
    }
}
