/*
 * Publishes an image message once its upload has answered. It reads the stored file name and
 * relative URL from the upload response, prefixes the base URL, and posts a message JSON whose
 * single "img" body uses that URL for both the image and its thumbnail. The publish status then
 * chooses between storing the URL on the image body with onSuccess, or reporting an error to the
 * task's callback.
 */
package com.privinex.chat;

import java.io.IOException;

import com.privinex.net.http.HttpRequest;
import com.privinex.net.http.HttpRequestBuilder;
import com.privinex.net.http.HttpResponse;
import com.privinex.net.http.HttpResponseHandler;
import com.privinex.net.http.HttpException2;
import com.privinex.log.ChatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ImageUploadCallback extends HttpResponseHandler {

	/**
	 * The four fields come from ImageSendTask; sendTask gives access to the body, the message and
	 * the callback.
	 */
	final String from;
	final String orgName;
	final String appName;
	final ImageSendTask sendTask;

	public ImageUploadCallback(ImageSendTask sendTask, String from, String orgName, String appName) {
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
		String fileName = resultJson.getString("fileName");
		String fileUrl = resultJson.getString("url");
		// Base URL B and returned url "/m/7" give "B/m/7".
		fileUrl = ChatClient.getInstance().getBaseUrl() + fileUrl;

		String messageUrl = RestChatClient.getMessageUrl();
		JSONObject jObj = new JSONObject();
		// The message's attributes map becomes the "ext" object of the outgoing JSON.
		JSONObject attributes = new JSONObject(sendTask.message.attributes);

		jObj.put("from",from);
		jObj.put("to",sendTask.message.getTo());

		JSONArray bodies = new JSONArray();

		{
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("type", "img");
			bodyJson.put("url", fileUrl);
			bodyJson.put("filename", fileName);
			// No separate thumbnail is uploaded, so the full image URL also serves as the
			// thumbnail.
			bodyJson.put("thumb", fileUrl);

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
		// getString throws if the publish response has no status, ending onResponse with a
		// JSONException.
		String publishStatus = publishResultJson.getString("status");

		if (publishStatus.equalsIgnoreCase("Ok")) {
			// callback
			if (sendTask.callback != null) {
				sendTask.body.setRemotePath2(fileUrl);
				sendTask.body.setThumbnailUrl(fileUrl);
				sendTask.callback.onSuccess();
				return;
			}
		} else if (publishStatus.equalsIgnoreCase("FAIL")) {
			
			// Matched as plain substrings of the whole body, in this order; a duplicated message
			// counts as delivered and gets the same URL updates as OK.
			if(resultStr.contains("duplicated message") || resultStr.contains("im_routeway_partner_002")){
				ChatLogger.debug("httpclient", "rest status_code: duplicated message");

				if (sendTask.callback != null) {
					sendTask.body.setThumbnailUrl(fileUrl);
					sendTask.body.setRemotePath2(fileUrl);
					sendTask.callback.onSuccess();
				}
				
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
			
			// Every FAIL branch, including the duplicate case, ends here, so none of them reach
			// the final onError.
			return;
		}

		// callback
		if (sendTask.callback != null) {
			// Reached for any status other than OK or FAIL.
			sendTask.callback.onError(1, "result :" + resultStr);
		}
	}
	
}
