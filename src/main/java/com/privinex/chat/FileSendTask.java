/*
 * Sends a file message on a worker thread in two stages: run checks the local file and the app
 * key, builds the media upload URL from the app key's '#'-separated parts and the current user
 * name, then hands the path to RestChatClient.uploadMediaFile. The FileUploadCallback it passes
 * publishes the message once the upload response arrives.
 */
package com.privinex.chat;

import java.io.File;

import com.privinex.MessageCallback;
import com.privinex.log.ChatLogger;

final class FileSendTask implements Runnable {

	/**
	 * Read by FileUploadCallback, which stores the remote URL on this body and reports through
	 * callback.
	 */
	final FileMessage fileMessage;
	final MessageCallback callback;
	final ChatMessage message;
	
	FileSendTask(FileMessage fileMessage, MessageCallback callback, ChatMessage chatMessage) {
		this.fileMessage = fileMessage;
		this.callback = callback;
		this.message = chatMessage;
	}
	
	public void run() {
		
		String path = fileMessage.getLocalUrl2();
		File file = new File(path);
		if(!file.exists()) {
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
			// An app key without '#' makes index 1 throw ArrayIndexOutOfBoundsException, which the
			// catch below reports with code 1.
			String orgName = appKeyStr.split("#")[0];
			String appName = appKeyStr.split("#")[1];
			String visitorEasemobId = ChatClient.getInstance().getCurrentUserName();

			String remoteUrl = RestChatClient.getMediaFileUrl(orgName, appName, visitorEasemobId);

			RestChatClient.uploadMediaFile(remoteUrl, path, new FileUploadCallback(this, visitorEasemobId, file,
					orgName, appName));
			
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null) callback.onError(1, "result :" + e.getMessage());
		}
	}
	
}
