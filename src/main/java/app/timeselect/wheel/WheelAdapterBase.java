package app.timeselect.wheel;

import android.database.DataSetObserver;

import java.util.List;

/**
 * 所有滚轮适配器的抽象基类。
 */
public abstract class WheelAdapterBase implements WheelDataSource {

    // 可观察对象
    public List<DataSetObserver> observers;

    // 滚动项目数量
    public int itemCount;
}
