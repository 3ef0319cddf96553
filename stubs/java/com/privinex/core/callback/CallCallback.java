// Stand-in for the privinex chat SDK's CallCallback (the SDK itself is not served); only the
// members the app calls.
package com.privinex.core.callback;

import com.privinex.MessageCallback;

public interface CallCallback extends MessageCallback {
}
