/*
 * Adds nothing to EMediaStream: the constructor hands all seven arguments, in the same order, to
 * the superclass constructor.
 */
package com.privinex.chat;

import com.quaveren.mediamanager.EMediaDefines;
import com.quaveren.mediamanager.EMediaStream;

public class ChatMediaStream extends EMediaStream {
    public ChatMediaStream(String publishId, String userID, EMediaDefines.EMediaStreamType type, String VCRMsgId, boolean enableVideo, boolean allow1080p, String callId) {
        super(publishId, userID, type, VCRMsgId, enableVideo, allow1080p, callId);
    }
}
