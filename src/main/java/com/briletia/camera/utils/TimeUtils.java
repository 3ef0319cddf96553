package com.briletia.camera.utils;

/**
 * Description: 时间的基本工具类型
 *
*/
public class TimeUtils {
    /***
     * 传入毫秒 输出格式 00:02:32
     * @param sumTime
     * @return
     */
    public static String getFormatHMS(long sumTime) {

        // 总秒数
        sumTime = sumTime / 1000;
        // 秒
        int second = (int) (sumTime % 60);
        // 总分钟数
        sumTime = sumTime / 60;
        // 分钟
        int minute = (int) (sumTime % 60);
        // 总小时数
        sumTime = sumTime / 60;
        // 小时
        int hour = (int) sumTime;
        // Hours are not wrapped at 24, so 90,061,000 ms formats as "25:01:01".
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

}
