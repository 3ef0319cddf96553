/*
 * Room row in the OrderCarIcons table, keyed by a non-null carIconKey that starts as an empty
 * string. It stores the car name, update time, image type and download URL.
 */
package app.order.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "OrderCarIcons")
public class OrderCarIconEntity {
    @PrimaryKey
    @NonNull
    public String carIconKey = "";

    /**
     * 车子名称
     */
    public String name;

    /**
     * 更新时间
     */
    public long updateTime;

    /**
     * 图片类型
     */
    public int type;

    /**
     * 下载地址
     */
    public String url;
}
