/*
 * Sends a voice message: run checks that the recording exists locally and the app key is set,
 * splits the app key at '#' into organisation and application names, builds the current user's
 * media upload URL, and uploads the file with a VoiceUploadCallback that publishes the message.
 */
package com.privinex.chat;

import java.io.File;

import com.privinex.MessageCallback;
import com.privinex.log.ChatLogger;

final class VoiceSendTask implements Runnable { 

	final VoiceMessageBody body;
	final MessageCallback callback;
	final ChatMessage message;
	
	VoiceSendTask(VoiceMessageBody voiceMessageBody, MessageCallback callback, ChatMessage message) {
		this.body = voiceMessageBody;
		this.callback = callback;
		this.message = message;
	}
	
	public void run() {
		String path = body.getLocalUrl();
		if(!new File(path).exists()) {
			if(callback != null) callback.onError(400, "file not found");
			return;
		}
		
		String appKeyStr = ChatClient.getInstance().getAppKey();
		if(appKeyStr == null) {
			ChatLogger.error("httpclient", "appkey is not set");

			if(callback != null) callback.onError(100, "appkey is not set");
			return;
		}
		
		try {
			String orgName = appKeyStr.split("#")[0];
			String appName = appKeyStr.split("#")[1];
			String visitorEasemobId = ChatClient.getInstance().getCurrentUserName();

			String remoteUrl = RestChatClient.getMediaFileUrl(orgName, appName, visitorEasemobId);

			RestChatClient.uploadMediaFile(remoteUrl, path, new VoiceUploadCallback(this, visitorEasemobId, orgName, appName));

		} catch (Exception e) {
			e.printStackTrace();
			ChatLogger.error("httpclient", "e:" + e.getMessage());

			if(callback != null) callback.onError(1, "error:" + e.getMessage());
		}
	}
}
