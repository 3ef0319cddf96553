package app.adapter.holder;

/**
 * Fills a view holder with the data of one item.
 */
public interface ViewHolderBinder<DATA, VH> {

  /**
   * 将对应项目数据填充到对应的ItemView的viewHolder
   * @param vh         绑定到的View的Holder
   * @param position   该项目在数据list中的index
   * @param viewType   布局类型
   * @param item       该项目对应的数据
   */
  public void bindViewHolder(VH vh, final int position, final int viewType, final DATA item);

}
