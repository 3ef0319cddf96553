/*
 * Sends a video message in two uploads to the same media URL: first the thumbnail, whose handler
 * only records its full URL, then the video itself with a VideoUploadCallback that receives that
 * URL and publishes the message. Both local files and the app key are checked first, and a failure
 * at any step reports to the callback and stops.
 */
package com.privinex.chat;

import java.io.File;
import java.io.IOException;

import com.privinex.MessageCallback;
import com.privinex.net.http.HttpResponse;
import com.privinex.net.http.HttpResponseHandler;
import com.privinex.log.ChatLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoSendTask implements Runnable {

	final VideoBody body;
	final MessageCallback callback;
	final ChatMessage message;
	
	VideoSendTask(VideoBody chatMessageBody, MessageCallback callback,
			ChatMessage message) {
		
		this.body = chatMessageBody;
		this.callback = callback;
		this.message = message;
	}
	
	public void run() {
		
		String thumFile = body.getLocalThumb();
		if(!new File(thumFile).exists()) {
			if(callback != null) callback.onError(400, "thumbnail file not found");
			return;
		}
		
		String file = body.getLocalUrl();
		File f = new File(file);
		if(!f.exists()) {
			if(callback != null) callback.onError(400, "file not found");
			return;
		}
		
		String appKeyStr = ChatClient.getInstance().getAppKey();
		if(appKeyStr == null) {
			ChatLogger.error("httpclient", "appkey is not set");

			if(callback != null) callback.onError(100, "appkey is not set");
			return;
		}
		
		// split drops trailing empty parts: "org#app" gives 2 parts, while "orgapp" or "org#" give
		// 1 and are rejected with code 100.
		if(appKeyStr.split("#").length < 2) {
			ChatLogger.error("httpclient", "appkey is invalid");

			if(callback != null) callback.onError(100, "appkey is invalid");
			return;
		}
		
		String orgName = appKeyStr.split("#")[0];
		String appName = appKeyStr.split("#")[1];
		String visitorEasemobId = ChatClient.getInstance().getCurrentUserName();
		
		String remoteUrl = RestChatClient.getMediaFileUrl(orgName, appName, visitorEasemobId);
		
		// One-element arrays act as mutable holders the anonymous handler can write to, since
		// captured locals must be effectively final; fileUrl2 is shared with VideoUploadCallback.
		final String[] fileUrl2 = new String[1];
		final boolean[] thumbTimedOut = new boolean[1];
		try {
			RestChatClient.uploadMediaFile(remoteUrl, thumFile, new HttpResponseHandler() {
				
				@Override
		        public void onTimeout() {
		        	
		            // A thumbnail timeout reports an error, and the video upload is then skipped.
		            thumbTimedOut[0] = true;
		            if (callback != null) {
		                callback.onError(301, "server timeout.");
		            }
		        }
	
				@Override
		        public void onResponse(HttpResponse response, long taskId) throws IOException, JSONException {
	
					// json字符串
					String result = response.getBody();
	
					// 获取媒体文件成功的结果
					JSONObject resultJson = new JSONObject(result);
					fileUrl2[0] = resultJson.getString("url");
					fileUrl2[0] = ChatClient.getInstance().getBaseUrl() + fileUrl2[0];
				}
				
			});

		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null) callback.onError(1, "result :" + e.getMessage());
			return;
		}
		
		// This check, and VideoUploadCallback's null-thumbnail check, only see the thumbnail
		// result if its handler has run before uploadMediaFile returns.
		if(thumbTimedOut[0]) {
			return;
		}
		
		try {
			// If the thumbnail response lacked "url", getString threw before the assignment,
			// fileUrl2[0] stays null and VideoUploadCallback reports 402 instead of publishing.
			RestChatClient.uploadMediaFile(remoteUrl, file, new VideoUploadCallback(this, fileUrl2,
											visitorEasemobId, f, orgName, appName));
			
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null) callback.onError(1, "result :" + e.getMessage());
		}
	}
	
}
