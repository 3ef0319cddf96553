// Stand-in for the privinex chat SDK's voice body (the SDK itself is not served).
package com.privinex.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(File file, int length) {
        super(file.getAbsolutePath(), 4);
        setFileName(file.getName());
        this.length = length;
    }

    public VoiceMessageBody(String localPath, String remoteUrl, int length) {
        super(localPath, 4);
        setRemotePath2(remoteUrl);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
