// Stand-in for the privinex chat SDK's text body (the SDK itself is not served).
package com.privinex.chat;

public class TextMessageBody extends BaseMessage {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
