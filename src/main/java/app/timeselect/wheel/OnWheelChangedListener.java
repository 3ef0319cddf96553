package app.timeselect.wheel;

import com.briletia.aui.form.timeselectview.vheelview.WheelView;

/**
 * 当滚轮改变当前值时将触发的接口。
 */
public interface OnWheelChangedListener {

    /**
     * 当当前值已更改
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
