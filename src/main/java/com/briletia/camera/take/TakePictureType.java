/*
 * Integer codes for the kind of picture to take, which MaskLayerLandPreView switches on to choose
 * its guide icon.
 */
package com.briletia.camera.take;

/**
 * Description: 拍摄类型
 */
public class TakePictureType {

    /**
     * 身份证正面
     */
    public static final int PICTURE_TYPE_1 = 0x01;
    /**
     * 国徽面
     */
    public static final int PICTURE_TYPE_2 = 0x02;

    /**
     * Codes 3, 5 and 8 each select an icon in the mask.
     */
    public static final int PICTURE_TYPE_3 = 0x03;
    public static final int PICTURE_TYPE_4 = 0x04;
    public static final int PICTURE_TYPE_5 = 0x05;
    public static final int PICTURE_TYPE_6 = 0x06;

    public static final int PICTURE_TYPE_7 = 0x07;
    public static final int PICTURE_TYPE_8 = 0x08;
    public static final int PICTURE_TYPE_9 = 0x09;
}
