// Stand-in for the privinex video-call engine's CallEndReason (the engine is not served); only the
// constants the app uses.
package com.privinex.service;

public enum CallEndReason {
    REASON_ALREADY_CANCEL
}
