// Stand-in for the privinex chat SDK's native voice body (the SDK itself is not served).
package com.privinex.chat.adapter.message;

public class EMAVoiceMessageBody extends EMAFileMessageBody {
    public EMAVoiceMessageBody(String localPath, int length) {
        super(localPath);
    }
}
