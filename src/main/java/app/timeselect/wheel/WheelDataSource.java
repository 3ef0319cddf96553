package app.timeselect.wheel;

/**
 * 所有滚轮适配器应该实现的接口。
 */
public interface WheelDataSource {
}
