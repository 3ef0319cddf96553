/*
 * Makes header and footer rows of a grid fill a whole row. getSpanSize asks the adapter whether a
 * position is a header or a footer; for those it returns the grid's span count, and it passes
 * every other position to the wrapped lookup.
 */
package app.adapter.holder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 头部和底部SpanSize=spanCount占用一行，其他部分需要适配{@link GridLayoutManager.SpanSizeLookup}
 */
public class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  public final BaseListAdapter checker;
  public final RecyclerView.LayoutManager layoutManager;
  public final GridLayoutManager.SpanSizeLookup spanLookup;

  public HeaderFooterSpanSizeLookup(BaseListAdapter checker, RecyclerView.LayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanLookup) {
    this.checker = checker;
    this.layoutManager = layoutManager;
    this.spanLookup = spanLookup;
  }

  @Override
  public int getSpanSize(int position) {
    final boolean isHeaderFooter ;
    isHeaderFooter = checker.isHeaderPosition(position) || checker.isFooterPosition(position);
    if (isHeaderFooter) {
      // The stored layout manager must be a GridLayoutManager, or this cast throws
      // ClassCastException; with a span count of 3, a header position gets 3 and fills its row
      // alone.
      return ((GridLayoutManager) layoutManager).getSpanCount();
    } else {
      return spanLookup.getSpanSize(position);
    }
  }

}
