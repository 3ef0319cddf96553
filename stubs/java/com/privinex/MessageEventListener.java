// Stand-in for the privinex chat SDK's message listener (the SDK itself is not served); only the
// members the app calls.
package com.privinex;

import com.privinex.chat.ResultCodes;

import java.util.List;

public interface MessageEventListener {
    void onMessageSent(ResultCodes message, Object args);

    void onMessageReceived(List<ResultCodes> messages);

    void onCmdReceived(List<ResultCodes> messages);

    void onMessageRead(List<ResultCodes> messages);

    void onMessageDelivered(List<ResultCodes> messages);

    void onMessageFailed(List<ResultCodes> messages);
}
