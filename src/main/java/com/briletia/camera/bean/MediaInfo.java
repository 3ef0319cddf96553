/*
 * A Serializable bean describing one captured media file: its name, path, duration, folder name,
 * type and quality. The two nested annotations mark which int fields and parameters carry the type
 * and quality constants. They list no allowed values, so nothing checks the stored ints. @Keep
 * holds the class back from shrinking.
 */
package com.briletia.camera.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
public class MediaInfo implements Serializable {


    /**
     * 媒体文件类型  视频 1  图片 2
     */
    public static final int TYPE_VEDIO = 1;
    /**
     * Type codes stored in mediaType; a new instance holds 0 until set, which matches neither
     * code.
     */
    public static final int TYPE_IMAGE = 2;



    /**
     * CLASS retention keeps the annotation in the class file but not at runtime, so reflection
     * cannot see it.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface MediaType {
    }


    /**
     *  媒体文件质量 高 1  中  2 低 3
     */

    public static final int QUALITY_HIGH = 1;
    /**
     * Quality codes stored in quality; as with mediaType, the default 0 matches none of them.
     */
    public static final int QUALITY_MEDIUM = 2;
    public static final int QUALITY_LOW = 3;

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface MediaQuality {
    }



    private String name;//名字
    private String path;//路径
    private long duration;// 时长
    @MediaType
    private int mediaType;
    private String directory;//文件所属目录文件夹名称

    @MediaQuality
    private int quality;

    public String getDirectory() {
        return directory;
    }

    public long getDuration() {
        return duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getQuality() {
        return quality;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }


    /**
     * Prints every field, including the raw int codes for type and quality.
     */
    @Override
    public String toString() {
        return "MediaInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", mediaType=" + mediaType +
                ", directory='" + directory + '\'' +
                ", quality=" + quality +
                ", duration=" + duration +
                '}';
    }
}
