/*
 * A window of wheel items given by its first index and a count; start 3 with count 5 covers
 * indexes 3 to 7.
 */
package app.timeselect.wheel;

/**
 * 滚动项列表范围
 */
public class ItemRange {
    // 第一项数字
    public int start;

    // 项目数量
    public int count;

    /**
     * 默认构造函数。 将范围的起始值设置为0
     */
    public ItemRange() {
        start = 0;
        count = 0;
    }

    /**
     * 构造
     * 指定范围的开始值和项目数量
     */
    public ItemRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

}
