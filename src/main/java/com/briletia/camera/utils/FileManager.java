/*
 * File-system helpers for the camera: they build the default image, video and video-frame paths
 * under external storage, create folders, clear them and write or name capture files. Saving an
 * image first ensures the folder exists, then empties it, then writes capture.jpg, so the folder
 * holds one image at a time. BitmapTools reads DEFAULT_SAVE_VIDEO_FRAME_PATH and uses deleteFile
 * and isExitsFile around its frame output.
 */
package com.briletia.camera.utils;

import android.os.Environment;
import android.text.TextUtils;

import app.util.CommonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Description:文件管理器
 *
 */
public class FileManager {
    private static final String TAG = "FileManager";
    private static String IMAGES_FOLDER = "/capture/images";
    private static String VIDEOS_FOLDER = "/capture/videos";
    /**
     * Paths are computed once when the class loads, from the external storage directory at that
     * moment.
     */
    public static String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + IMAGES_FOLDER;
    public static String DEFAULT_SAVE_VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + VIDEOS_FOLDER;
    /**
     * Must stay after DEFAULT_SAVE_VIDEO_PATH, since static fields are initialised in order and
     * this one is built from it.
     */
    public static String DEFAULT_SAVE_VIDEO_FRAME_PATH = CommonHelper.buildTwoStrings(new StringBuilder(),DEFAULT_SAVE_VIDEO_PATH,"/videoframe.jpg");
    private static String IMAGE_SAVENAME = "capture.jpg";
    private static String VIDEO_SAVENAME = "capture.mp4";

    /**
     * 创建文件夹路径
     *
     * @return
     */
    public static boolean createFolder(String targetPath) {
        if(TextUtils.isEmpty(targetPath))
            return false;
        File path = new File(targetPath);
        if (!path.exists()) {
            // Returns false when the folder cannot be made; an existing path gives true even if it
            // is a plain file.
            return path.mkdirs();
        }
        return true;
    }

    /**
     * 创建要保存的 图片文件
     *
     * @param data
     * @param targetPath
     * @return
     */
    public static File createSaveImageFile(byte[] data, String targetPath) {
        boolean isok = createFolder(targetPath);
        if(!isok) {
            return null;
        }
        // Clearing before writing keeps only the newest image; subfolders that are not empty are
        // left, because deleteFile ignores its own result here.
        deleteByFolder(targetPath);
        File file = new File(targetPath, IMAGE_SAVENAME);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
        } catch (IOException e) {
            // On a write failure null is returned, though capture.jpg may remain partly written.
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                }
            }
        }
        return file;
    }

    /**
     * 创建要保存的 视频文件
     *
     * @param targetPath
     * @return
     */
    public static File createSaveVideoFile(boolean notifyDelete, String targetPath) {
        if(TextUtils.isEmpty(targetPath))
            return null;

        boolean isOK = createFolder(targetPath);

        if(!isOK) {
            return null;
        }

        if(notifyDelete) {
            deleteByFolder(targetPath);
        }

        // Only a File object is built, with the current milliseconds prefixed to capture.mp4 so
        // names do not clash; the file itself is not created.
        File video = new File(targetPath, System.currentTimeMillis() + VIDEO_SAVENAME);
        return video;
    }

    /**
     * 删除目标地址下的所有文件
     *
     * @param targetPath
     * @return
     */
    public static boolean deleteByFolder(String targetPath) {
        if(TextUtils.isEmpty(targetPath))
            return true;

        File dirFile = new File(targetPath);
        // 如果dir对应的文件不存在，则退出
        if (!dirFile.exists()) {
            return true;
        }
        File[] files = dirFile.listFiles();
        for (File file : files) {
            deleteFile(file.getAbsolutePath());
        }
        return true;
    }

    /**
     * 删除文件或文件夹
     *
     * @param targetPath
     * @return
     */
    public static boolean deleteFile(String targetPath) {
        // An empty path or a missing file counts as success; false comes only from a failed
        // delete.
        if(TextUtils.isEmpty(targetPath))
            return true;

        File dirFile = new File(targetPath);
        if(dirFile.exists()) {
            return dirFile.delete();
        } else
            return true;
    }

    public static ArrayList<String> getVideoFils(String targetPath) {
        ArrayList<String> videos = new ArrayList<>();

        File dirFile = new File(targetPath);
        if(dirFile.exists()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                String filepath = file.getAbsolutePath();
                // The suffix test is case-sensitive and only direct entries of the folder are
                // listed.
                if(filepath.endsWith(".mp4")) {
                    videos.add(filepath);
                }
            }
        }

        return videos;
    }

    public static boolean isExitsFile(String targetPath) {
        if (TextUtils.isEmpty(targetPath))
            return false;
        File file = new File(targetPath);
        return file.exists();
    }

}
