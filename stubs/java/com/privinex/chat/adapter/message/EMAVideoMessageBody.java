// Stand-in for the privinex chat SDK's native video body (the SDK itself is not served).
package com.privinex.chat.adapter.message;

public class EMAVideoMessageBody extends EMAFileMessageBody {
    public EMAVideoMessageBody(String localPath, String thumbnailPath) {
        super(localPath);
    }
}
