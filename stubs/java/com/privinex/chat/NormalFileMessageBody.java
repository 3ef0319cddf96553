// Stand-in for the privinex chat SDK's plain file body (the SDK itself is not served).
package com.privinex.chat;

public class NormalFileMessageBody extends FileMessageBody {
    private long fileLength;

    public NormalFileMessageBody(String localPath) {
        super(localPath, 5);
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
        setFileLength2(fileLength);
    }
}
