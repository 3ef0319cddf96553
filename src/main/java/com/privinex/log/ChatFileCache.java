/*
 * Keeps one shared set of per-user download folders, for voice, image, chat, video and general
 * files, under the app's internal files directory. initDirs must be called before any getter: it
 * sets the static resource prefix, builds each folder path and creates missing folders. Every path
 * joins the prefix, an optional group id and the user name, and ends in a fixed subfolder name.
 * Until initDirs runs, the getters return null.
 */
package com.privinex.log;

import android.content.Context;

import app.util.CommonHelper;

import java.io.File;

/**
 * a cache class for saving download message file in local filesystem
 */
public class ChatFileCache {
    /**
     * Created lazily by getInstance, so all callers share the folders set by the latest initDirs
     * call.
     */
    private static ChatFileCache instance;
    /**
     * Every build method reads this prefix, so initDirs assigns it before building any folder.
     */
    public static String resourcePath;
    /**
     * Cached from the first Context passed in; any later context's files directory is ignored.
     */
    private static File baseDir;
    private File voiceDir = null;
    private File imageDir = null;
    private File chatDir = null;
    private File videoDir = null;
    private File fileDir=null;

    private ChatFileCache() {

    }

    /**
     * The first call creates the instance; each later call returns that same object.
     */
    public static ChatFileCache getInstance() {
        if (instance == null) {
            instance = new ChatFileCache();
        }

        return instance;
    }

    private static File getBaseDir(Context context) {
        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }
        return baseDir;
    }

    /**
     * With a null groupId the group segment is left out, giving per-user folders only. The other
     * four build methods follow the same pattern and differ only in the last segment. The child
     * path starts with a slash, but File(parent, child) still places it under the files directory.
     */
    private static File buildImageDir(String groupId,String userName,Context context) {
        String path;
        if (groupId==null) {
            path=CommonHelper.buildThreeStrings(new StringBuilder(),resourcePath,userName,"/image/");
        } else {
            StringBuilder builder=new StringBuilder();
            CommonHelper.appendFourStrings(builder,resourcePath,groupId,"/",userName);
            path=builder.append("/image/").toString();
        }
        return new File(getBaseDir(context),path);

    }

    private static File buildVoiceDir(String groupId,String userName,Context context) {
        String path;
        if (groupId==null) {
            path=CommonHelper.buildThreeStrings(new StringBuilder(),resourcePath,userName,"/voice/");
        } else {
            StringBuilder builder=new StringBuilder();
            CommonHelper.appendFourStrings(builder,resourcePath,groupId,"/",userName);
            path=builder.append("/voice/").toString();
        }
        return new File(getBaseDir(context),path);
    }

    private static File buildFileDir(String groupId,String userName,Context context) {
        String path;
        if (groupId==null) {
            path=CommonHelper.buildThreeStrings(new StringBuilder(),resourcePath,userName,"/file/");
        } else {
            StringBuilder builder=new StringBuilder();
            CommonHelper.appendFourStrings(builder,resourcePath,groupId,"/",userName);
            path=builder.append("/file/").toString();
        }
        return new File(getBaseDir(context),path);

    }


    private static File buildVideoDir(String groupId,String userName,Context context) {
        String path;
        if (groupId==null) {
            path=CommonHelper.buildThreeStrings(new StringBuilder(),resourcePath,userName,"/video/");
        } else {
            StringBuilder builder=new StringBuilder();
            CommonHelper.appendFourStrings(builder,resourcePath,groupId,"/",userName);
            path=builder.append("/video/").toString();
        }
        return new File(getBaseDir(context),path);
    }

    private static File buildChatDir(String groupId,String userName,Context context) {
        String path;
        if (groupId==null) {
            path=CommonHelper.buildThreeStrings(new StringBuilder(),resourcePath,userName,"/chat/");
        } else {
            StringBuilder builder=new StringBuilder();
            CommonHelper.appendFourStrings(builder,resourcePath,groupId,"/",userName);
            path=builder.append("/chat/").toString();
        }
        return new File(getBaseDir(context),path);
    }


    /**
     * Running initDirs again, for example for another user, replaces all five folder fields.
     * Folders that already exist are left as they are; missing ones are created along with any
     * missing parents.
     */
    public void initDirs(String groupId,String userName,Context context) {
        context.getPackageName();
        resourcePath="/resource/";
        this.voiceDir = buildVoiceDir(groupId,userName,context);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        this.imageDir = buildImageDir(groupId,userName,context);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        this.chatDir = buildChatDir(groupId,userName,context);
        if (!chatDir.exists()) {
            chatDir.mkdirs();
        }
        this.videoDir = buildVideoDir(groupId,userName,context);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        this.fileDir=buildFileDir(groupId,userName,context);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }

    }

    /**
     * Returns null if initDirs has not run yet.
     */
    public File getImageDir() {
        return imageDir;
    }

    public File getVoiceDir() {
        return voiceDir;
    }

    public File getFileDir(){
        return fileDir;
    }


}
