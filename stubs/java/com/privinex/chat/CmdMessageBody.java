// Stand-in for the privinex chat SDK's command body (the SDK itself is not served).
package com.privinex.chat;

public class CmdMessageBody extends BaseMessage {
    private final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
