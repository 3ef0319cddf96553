/*
 * Publishes a file message after its upload. The upload response supplies the stored file name and
 * a relative URL, which is joined to the base URL and put into a message JSON with the sender,
 * receiver, file size and the message's attributes. That JSON is posted to the message URL, and
 * the publish result's status field decides whether the task's callback gets onSuccess, with the
 * remote path set on the body, or onError.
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

public class FileUploadCallback extends HttpResponseHandler {
	
	/**
	 * Sender written to the "from" field; FileSendTask passes the current user name.
	 */
	final String from;
	final File file;
	final String orgName;
	final String appName;
	final FileSendTask sendTask;
	
	public FileUploadCallback(FileSendTask sendTask, String from, File file,
							  String orgName, String appName) {
		super();
		this.sendTask = sendTask;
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
		
		// json字符串
		String result = response.getBody();

		// 获取媒体文件成功的结果
		JSONObject resultJson = new JSONObject(result);
		// getString throws JSONException when the key is absent, so an upload response lacking
		// fileName or url ends onResponse with that exception rather than a callback.
		String fileName = resultJson.getString("fileName");
		String fileUrl = resultJson.getString("url");
		// The server returns a path: base URL B and url "/f/1" give "B/f/1", and this full URL is
		// both sent in the body and stored on the message.
		fileUrl = ChatClient.getInstance().getBaseUrl() + fileUrl;

		String messageUrl = RestChatClient.getMessageUrl();
		JSONObject jObj = new JSONObject();
		JSONObject attributes = new JSONObject(sendTask.message.attributes);

		jObj.put("from",from);
		jObj.put("to",sendTask.message.getTo());

		JSONArray bodies = new JSONArray();

		{
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("type", "file");
			bodyJson.put("url", fileUrl);
			bodyJson.put("filename", fileName);
			// File.length gives the size in bytes, or 0 if the file has gone since FileSendTask
			// checked it.
			bodyJson.put("file_length", file.length());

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
		String publishStatus = publishResultJson.getString("status");

		// The remote path is set only inside the callback check, so with a null callback neither
		// the path nor onSuccess happens and control falls to the final onError, which then does
		// nothing.
		if (publishStatus.equalsIgnoreCase("Ok")) {
			// callback
			if (sendTask.callback != null) {
				sendTask.fileMessage.setRemotePath2(fileUrl);
				sendTask.callback.onSuccess();
				return;
			}
		} else if (publishStatus.equalsIgnoreCase("FAIL")) {
			
			// Substrings of the whole body are tested in order and the first match wins; a
			// duplicate is treated as delivered, so the remote path is stored and onSuccess
			// called.
			if(resultStr.contains("duplicated message") || resultStr.contains("im_routeway_partner_002")){
				ChatLogger.debug("httpclient", "rest status_code: duplicated message");
				if (sendTask.callback != null) {
					sendTask.fileMessage.setRemotePath2(fileUrl);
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
			
			return;
		}

		// callback
		if (sendTask.callback != null) {
			// Reached when the status is neither OK nor FAIL; the whole response text is passed in
			// the error message.
			sendTask.callback.onError(1, "result :" + resultStr);
		}
	}
}
