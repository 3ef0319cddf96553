/*
 * Item binder for a paged list. It fixes one NegativeScreenEntity and the block position when
 * constructed, then hands each product bind to ColorResolver.bindShopProduct.
 */
package app.home.negative.binding;

import app.ui.adapter.CommonListAdapter;
import com.briletia.passenger.business.view.page.PageRecyclerView;
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity;

public final class NegativeScreenClickListener implements PageRecyclerView.ItemBinder {
    public final ColorResolver presenter;
    public final NegativeScreenEntity entity;
    public final int position;

    public NegativeScreenClickListener(ColorResolver presenter,
                                       NegativeScreenEntity entity,
                                       int position) {
        this.presenter = presenter;
        this.entity = entity;
        this.position = position;
    }

    /** Binds one product of the shop block; index is the product's place in the page list. */
    public void onBind(Object item, CommonListAdapter.ItemHolder holder, int index) {
        // The stored block position is passed ahead of the per-call index, so one binder instance
        // can serve every product in the same block.
        presenter.bindShopProduct(entity, holder, item, position, index);
    }
}
