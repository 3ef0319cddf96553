// Stand-in for the privinex chat SDK's video body (the SDK itself is not served).
package com.privinex.chat;

public class VideoBody extends FileMessageBody {
    private final String localThumb;
    private final int length;
    private final long fileLength;
    private String thumbnailUrl;

    public VideoBody(String localPath, String thumbnailPath, int length, long fileLength) {
        super(localPath, 2);
        this.localThumb = thumbnailPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailLocalPath() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getFileLength() {
        return fileLength;
    }
}
