package app.timeselect.wheel;

import com.briletia.aui.form.timeselectview.vheelview.WheelView;

/**
 * 点击滚轮项目时触发的监听回调
 */
public interface OnWheelClickListener {

    /**
     * 点击滚轮
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
