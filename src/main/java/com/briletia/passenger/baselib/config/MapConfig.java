package com.briletia.passenger.baselib.config;

import android.os.Environment;

/**
 * Description: 地图常用常量配置类
 *
 */
public class MapConfig {

    //自定义地图样式目录
    public static final String CUSTOM_MAP_DIR
        = Environment.getExternalStorageDirectory().getAbsolutePath() + "/t3/";
    //基础图模板文件名称
    public static final String CUSTOM_MAP_FILE_NAME = "style.data";
    //融合图模板文件名称
    public static final String CUSTOM_MAP_FILE_EXTRA_NAME = "style_extra.data";
}
