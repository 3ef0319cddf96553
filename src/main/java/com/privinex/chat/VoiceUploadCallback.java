/*
 * Publishes a voice message once its upload has answered. The stored file name and relative URL
 * from the upload response go, with the base URL prefixed, into an "audio" body together with the
 * recording's length from the message body. The message JSON is posted to the message URL, and its
 * status decides between storing the remote path with onSuccess and an onError on the task's
 * callback.
 */
package com.privinex.chat;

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

public class VoiceUploadCallback extends HttpResponseHandler {
	
	/**
	 * from comes from VoiceSendTask as the current user name; orgName and appName are the two
	 * parts of the app key.
	 */
	final String from;
	final String orgName;
	final String appName;
	final VoiceSendTask sendTask;
	
	public VoiceUploadCallback(VoiceSendTask sendTask, String from,
							   String orgName, String appName) {
		super();
		this.sendTask = sendTask;
		this.from = from;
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

		// json字符串
		String result = response.getBody();

		// 获取媒体文件成功的结果
		JSONObject resultJson = new JSONObject(result);
		// getString throws JSONException when "fileName" or "url" is missing, ending onResponse
		// before anything is published.
		String fileName = resultJson.getString("fileName");
		String fileUrl = resultJson.getString("url");
		// Base URL B and url "/a/9" give "B/a/9".
		fileUrl = ChatClient.getInstance().getBaseUrl() + fileUrl;

		String messageUrl = RestChatClient.getMessageUrl();
		JSONObject jObj = new JSONObject();
		JSONObject attributes = new JSONObject(sendTask.message.attributes);

		jObj.put("from",from);
		jObj.put("to",sendTask.message.getTo());

		JSONArray bodies = new JSONArray();

		{
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("type", "audio");
			bodyJson.put("url", fileUrl);
			bodyJson.put("filename", fileName);
			// The length is taken from the voice body, not measured from the file; no file size in
			// bytes is sent for audio.
			bodyJson.put("length", sendTask.body.getLength());
			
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
		// Blocks until the publish response returns, using RestChatClient's shared timeouts.
		HttpResponse publishResponse = sendRequest.execute();
		assert(publishResponse != null);
		
		String resultStr = publishResponse.getBody();
		ChatLogger.debug("httpclient", "msg result:" + resultStr);
		// 根据resultStr处理逻辑

		JSONObject publishResultJson = new JSONObject(resultStr);
		// A publish response without "status" ends onResponse with a JSONException.
		String publishStatus = publishResultJson.getString("status");

		if (publishStatus.equalsIgnoreCase("Ok")) {
			// callback
			if (sendTask.callback != null) {
				sendTask.body.setRemotePath2(fileUrl);
				sendTask.callback.onSuccess();
				return;
			}
		} else if (publishStatus.equalsIgnoreCase("FAIL")) {
			
			// Substring markers are tested in order; a duplicate counts as delivered and gets the
			// same path update as OK.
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
			
			// All FAIL outcomes stop here, so none reach the final error.
			return;
		}

		// callback
		if (sendTask.callback != null) {
			// Handles any status other than OK or FAIL, passing the full response text.
			sendTask.callback.onError(1, "result :" + resultStr);
		}
	}
}
