package app.adapter;

/**
 * 提供数据实体类---->ViewType类的适配
 */
public interface ViewTypeProvider<DATA> {
    /**
     * 提供ViewType类型
     *
     * @param position      项目索引
     */
    public int getItemViewType(final int position);

    /**
     * 获得ViewType对应的布局
     *
     * @param viewType  item 类型
     * @param data      该项目代表的数据
     */
    public int getItemLayoutRes(final int viewType, final DATA data);

}
