package app.map.holder;

/**
 * 单纯用来存放对象的容器。
 * holder 后缀说明这只是一个装载工具 + 数据结构，不包含任何操作逻辑
 */
public class MapHolder {
    /**
     * Created eagerly, so item is never null on a fresh holder.
     */
    public HolderItem item = new HolderItem();
}
