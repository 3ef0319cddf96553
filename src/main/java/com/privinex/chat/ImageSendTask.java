/*
 * Sends an image message: run checks that the local image exists and the app key is set, derives
 * the organisation and application names from the app key's '#'-separated parts, builds the
 * current user's media upload URL, and uploads the image with an ImageUploadCallback that
 * publishes the message when the upload answers.
 */
package com.privinex.chat;

import java.io.File;

import com.privinex.MessageCallback;
import com.privinex.log.ChatLogger;

final class ImageSendTask implements Runnable {

	final ImageMessageBody body;
	final MessageCallback callback;
	final ChatMessage message;
	
	ImageSendTask(ImageMessageBody message, MessageCallback callback, ChatMessage chatMessage) {
		this.body = message;
		this.callback = callback;
		this.message = chatMessage;
	}
	
	public void run() {

		String file = body.getLocalUrl();
		if(!new File(file).exists()) {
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
			
			RestChatClient.uploadMediaFile(remoteUrl, file, new ImageUploadCallback(this, visitorEasemobId,
					orgName, appName));

		} catch (Exception e) {
			e.printStackTrace();
			ChatLogger.error("httpclient", "e:" + e.getMessage());
			if(callback != null) callback.onError(1, "error:" + e.getMessage());
		}
	}
}
