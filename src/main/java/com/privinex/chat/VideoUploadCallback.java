/*
 * Publishes a video message after the video upload answers, combining it with the thumbnail URL
 * that VideoSendTask's first upload stored in a shared one-element array. It joins the upload's
 * relative URL to the base URL, posts a "video" body with file name, size and thumbnail, and maps
 * the publish status to onSuccess, with the remote path set on the body, or to onError on the
 * task's callback.
 */
package com.privinex.chat;

import java.io.File;
import java.io.IOException;

import com.privinex.net.http.HttpException2;
import com.privinex.net.http.HttpRequest;
import com.privinex.net.http.HttpRequestBuilder;
import com.privinex.net.http.HttpResponse;
import com.privinex.net.http.HttpResponseHandler;
import com.privinex.log.ChatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadCallback extends HttpResponseHandler {
	
	/**
	 * Shared with VideoSendTask; element 0 holds the thumbnail's full URL, or null when the
	 * thumbnail upload gave none.
	 */
	final String[] thumbUrls;
	final String from;
	final File file;
	final String orgName;
	final String appName;
	final VideoSendTask sendTask;
	
	public VideoUploadCallback(VideoSendTask sendTask, String[] fileUrl2,
			String from, File file, String orgName, String appName) {
		super();
		this.sendTask = sendTask;
		this.thumbUrls = fileUrl2;
		this.from = from;
		this.file = file;
		this.orgName = orgName;
		this.appName = appName;
	}

	@Override
    public void onTimeout() {

        if (sendTask.callback != null) {
        	sendTask.callback.onError(301, "server timeout.");
        }
    }

	@Override
    public void onResponse(HttpResponse response, long taskId) throws HttpException2, IOException, JSONException {

		// Checked before reading the video response, so a missing thumbnail reports 402 even when
		// the video itself uploaded.
		if(thumbUrls[0] == null) {
			if(sendTask.callback != null) {
				sendTask.callback.onError(402, "thumb upload failed.");
			}
			return;
		}
		
		// json字符串
		String result = response.getBody();

		// 获取媒体文件成功的结果
		JSONObject resultJson = new JSONObject(result);
		String fileName = resultJson.getString("fileName");
		String fileUrl = resultJson.getString("url");
		// Base URL B and url "/v/3" give "B/v/3".
		fileUrl = ChatClient.getInstance().getBaseUrl() + fileUrl;

		String messageUrl = RestChatClient.getMessageUrl();
		JSONObject jObj = new JSONObject();
		JSONObject attributes = new JSONObject(sendTask.message.attributes);

		jObj.put("from",from);
		jObj.put("to",sendTask.message.getTo());

		JSONArray bodies = new JSONArray();

		{
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("type", "video");
			bodyJson.put("url", fileUrl);
			bodyJson.put("filename", fileName);
			// Size in bytes of the local video, read now rather than when it was checked.
			bodyJson.put("file_length", file.length());
			// Already absolute, since VideoSendTask prefixed the base URL when it stored it.
			bodyJson.put("thumb", thumbUrls[0]);

			bodies.put(bodyJson);
		}

		jObj.put("bodies", bodies);
		jObj.put("originType", "app");
		jObj.put("orgName", orgName);
		jObj.put("appName",appName);
		jObj.put("ext", attributes);

		HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
		httpRequestBuilder.setConnectTimeout(RestChatClient.connectTimeout);
		httpRequestBuilder.setReadTimeout(RestChatClient.readTimeout);

		HttpRequest sendRequest = httpRequestBuilder.post(messageUrl);
		sendRequest.setBody(jObj.toString().getBytes(), "application/json");
		HttpResponse publishResponse = sendRequest.execute();
		assert(publishResponse != null);
		
		String resultStr = publishResponse.getBody();
		ChatLogger.debug("httpclient", "msg result:" + resultStr);
		// 根据resultStr处理逻辑

		JSONObject publishResultJson = new JSONObject(resultStr);
		// A publish response without "status" throws JSONException out of onResponse.
		String publishStatus = publishResultJson.getString("status");

		// Only the video URL is stored on the body; the thumbnail URL is sent to the server in the
		// message only.
		if (publishStatus.equalsIgnoreCase("Ok")) {
			// callback
			if (sendTask.callback != null) {
				sendTask.body.setRemotePath2(fileUrl);
				sendTask.callback.onSuccess();
				return;
			}
		} else if (publishStatus.equalsIgnoreCase("FAIL")) {
			
			// Marker substrings are checked in order; a duplicated message is handled like OK and
			// returns at once.
			if(resultStr.contains("duplicated message") || resultStr.contains("im_routeway_partner_002")){
				ChatLogger.debug("httpclient", "rest status_code: duplicated message");
				if (sendTask.callback != null) {
					sendTask.body.setRemotePath2(fileUrl);
					sendTask.callback.onSuccess();
				}
				return;
				
			}else if(resultStr.contains("im_routeway_partner_001")){
				if (sendTask.callback != null) {
					sendTask.callback.onError(1,"Can not find channel, please check appkey & im service num.");
				}
				
			}else if(resultStr.contains("im_routeway_partner_003")){
				if (sendTask.callback != null) {
					sendTask.callback.onError(1,"Server Got an exception");
				}
				
			}else if(resultStr.contains("im_routeway_partner_004")){
				if (sendTask.callback != null) {
					sendTask.callback.onError(1,"Got bodies exception");
				}
				
			}else if(resultStr.contains("im_routeway_partner_005")){
				if (sendTask.callback != null) {
					sendTask.callback.onError(1,"msg_id_for_ack is blank.");
				}
			}else{
				// callback
				if (sendTask.callback != null) {
					sendTask.callback.onError(1, "result:" + resultStr);
				}
			}
			
			// Every FAIL outcome stops here, so only statuses other than OK or FAIL reach the
			// error below.
			return;
		}

		// callback
		if (sendTask.callback != null) {
			// Also reached after OK when no callback is set, where it does nothing.
			sendTask.callback.onError(1, "result :" + resultStr);
		}
	}
}
