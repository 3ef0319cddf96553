// Stand-in for the privinex chat SDK's native image body (the SDK itself is not served).
package com.privinex.chat.adapter.message;

public class EMAImageMessageBody extends EMAFileMessageBody {
    public EMAImageMessageBody(String localPath, String thumbnailPath) {
        super(localPath);
    }
}
