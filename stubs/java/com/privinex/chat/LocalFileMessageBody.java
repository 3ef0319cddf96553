// Stand-in for the privinex chat SDK's file body built from a local file (the SDK itself is not
// served).
package com.privinex.chat;

import java.io.File;

public class LocalFileMessageBody extends NormalFileMessageBody {
    public LocalFileMessageBody(File file) {
        super(file.getAbsolutePath());
        setFileName(file.getName());
        setFileLength(file.length());
    }

    public LocalFileMessageBody(String localPath, String remoteUrl) {
        super(localPath);
        setRemotePath2(remoteUrl);
    }
}
