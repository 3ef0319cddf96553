package app.map.polygon;

/**
 * 多边形内部象限
 */
public interface Block {

    /**
     * 象限ID
     *
     * @return
     */
    String getBlockId();

}
