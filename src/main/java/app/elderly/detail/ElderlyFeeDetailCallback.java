/*
 * Turns a fee detail reply into cost rows and opens a fee dialog with them. On status 200, with a
 * view and a non-null entity, each cost item becomes a CostItemsVO in the order the server sent
 * them. A final row titled as the total then carries the actual paid amount. The list, the order
 * id given at construction, and a listener wrapping this callback go to ElderlyFeeChangeDialog.
 * Any other status ends in onError, which only logs the message.
 */
package app.elderly.detail;

import androidx.annotation.Nullable;

import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.elderly.business.detail.fee.ElderlyFeeChangeDialog;
import com.briletia.passenger.base.entity.CostItemsEntity;
import com.briletia.passenger.base.entity.vo.CostItemsVO;
import com.briletia.passenger.baselib.data.entity.T3FeeDetailEntity;

import app.net.callback.NetCallback;
import app.util.CommonHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 费用详情
 */
public class ElderlyFeeDetailCallback implements NetCallback<T3FeeDetailEntity> {
    public final String orderId;
    public final ElderlyDetailPresenter presenter;

    public ElderlyFeeDetailCallback(ElderlyDetailPresenter presenter, String orderId) {
        this.presenter = presenter;

        this.orderId = orderId;
    }

    @Override
    public void onSuccess(@NotNull String s, int i, @Nullable T3FeeDetailEntity entity, @NotNull String s1) {

        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }
        if (i == 200) {
            if (presenter.getView() != null && entity != null) {
                ArrayList<CostItemsVO> list = new ArrayList<>();

                // An empty cost list still gives a dialog that holds only the total row.
                for (CostItemsEntity item : entity.getCostItems()) {
                    list.add(CostItemsVO.createFrom(item));
                }
                // The total row's amount is the text form of getActPaid, and it is always the last
                // row.
                CostItemsVO total = new CostItemsVO("费用合计",
                        CommonHelper.newStringBuilder("").append(entity.getActPaid())
                                .toString(), false);
                list.add(total);

                ElderlyFeeChangeDialog.startAction(presenter.getView().getActivity(), list,orderId,new FeeChangeDialogListener(this));


            }
        } else {
            onError(s, i, s1);
        }


    }

    @Override
    public void onError(@NotNull String s, int i, @Nullable String s1) {
        // Only logs: no view check is made and nothing is shown to the user.
        CommonHelper.logConcatTwo(s1, "", "ElderlyDetailPresenter");
    }

    @Override
    public void onComplete(@NotNull String s) {

    }

    @Override
    public void onStart(@NotNull String s) {

    }

}
