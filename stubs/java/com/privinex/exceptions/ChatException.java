// Stand-in for the privinex chat SDK's ChatException (the SDK itself is not served).
package com.privinex.exceptions;

public class ChatException extends Exception {
    public ChatException(String message) {
        super(message);
    }
}
