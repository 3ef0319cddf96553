// Stand-in for the privinex chat SDK's image body (the SDK itself is not served).
package com.privinex.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    private boolean sendOriginal;
    private int width;
    private int height;
    private String thumbnailUrl;
    private String thumbnailLocalPath;
    private DownloadStatus thumbnailStatus;

    public ImageMessageBody(File file) {
        super(file.getAbsolutePath(), 1);
        setFileName(file.getName());
    }

    public ImageMessageBody(String fileName, String remoteUrl, String thumbnailUrl) {
        super("", 1);
        setFileName(fileName);
        setRemotePath2(remoteUrl);
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setSendOriginal(boolean sendOriginal) {
        this.sendOriginal = sendOriginal;
    }

    public boolean isOriginal() {
        return sendOriginal;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setThumbnailStatus(DownloadStatus status) {
        this.thumbnailStatus = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailLocalPath(String path) {
        this.thumbnailLocalPath = path;
    }

    public String getThumbnailPath() {
        return thumbnailLocalPath;
    }
}
