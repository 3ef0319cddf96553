/*
 * Static REST client for the chat service. sendMessage checks login and tenant, then dispatches by
 * message type: text is posted directly from a Runnable, while image, voice, file and video
 * messages go to per-type send tasks that upload the media through uploadMediaFile and publish in
 * their upload callbacks. The other public methods close a session, route or outbound call, load
 * tenant settings, register a visitor or fetch received messages; all but fetchReceivedMessages
 * validate on the caller's thread and then run one HTTP request on an executor, reporting through
 * the given callback. Message, receive and media URLs carry the persisted id from getUniqueId.
 */
package com.privinex.chat;

import android.text.TextUtils;

import com.privinex.MessageCallback;
import com.privinex.core.callback.ResultCallback;
import com.privinex.core.callback.CallCallback;
import com.privinex.core.callback.ResultCallback;
import com.privinex.net.http.HttpException2;
import com.privinex.net.http.HttpRequest;
import com.privinex.net.http.HttpRequestBuilder;
import com.privinex.net.http.HttpResponse;
import com.privinex.net.http.HttpResponseHandler;
import com.privinex.log.ChatLogger;
import com.privinex.util.EncryptUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestChatClient {
	/**
	 * Up to 10 threads run sends and the other one-off requests; further tasks queue until a
	 * thread frees up.
	 */
	private static ExecutorService sendExecutor = Executors.newFixedThreadPool(10);  
	/**
	 * Only fetchReceivedMessages uses this pool, so fetches do not wait behind queued sends; it
	 * creates threads as needed and reuses idle ones.
	 */
	private static ExecutorService cachedExecutor = Executors.newCachedThreadPool();
	
	/**
	 * Checks run on the caller's thread and fail fast: not logged in gives 201, an empty tenantId
	 * 500, and an unknown type 1; the type-specific senders below cast getBody() to the matching
	 * body class.
	 */
	public static void sendMessage(ChatMessage message, MessageCallback callback) {

		if (!ChatClient.getInstance().isLoggedIn()) {
			if(callback != null) callback.onError(201, "user no login");
			return;
		}

		String tenantId = ChatClient.getInstance().getTenantId();
		if(TextUtils.isEmpty(tenantId)) {
			if(callback != null) callback.onError(500, "tenantId is not set");
			return;
		}
		
		// Exactly one branch runs, and each sender only queues work and returns.
		if(message.getType() == ChatMessage.MessageType3.TXT) {
			sendTextMessage(message, callback);
			
		} else if(message.getType() == ChatMessage.MessageType3.IMAGE) {
			sendImageMessage(message, callback);

		} else if(message.getType() == ChatMessage.MessageType3.VOICE) {
			sendVoiceMessage(message, callback);

		} else if(message.getType() == ChatMessage.MessageType3.FILE) {
			sendFileMessage(message, callback);
			
		} else if(message.getType() == ChatMessage.MessageType3.VIDEO) {
			sendVideoMessage(message, callback);
			
		} else {
			if(callback != null) callback.onError(1, "no support message type");
		}
	}

	/**
	 * Posts a single "txt" body to the message URL on sendExecutor; unlike the media types there
	 * is no upload step.
	 */
	private static void sendTextMessage(final ChatMessage message,
			final MessageCallback callback) {
		final TextMessageBody textBody = (TextMessageBody) message.getBody();
		ChatLogger.debug("httpclient", "sendMessageByKefuRest msgId:" + message.getMsgId());

		sendExecutor.execute(new Runnable() {
			public void run() {
				// getMessageUrl is read inside the task, so it uses the base URL current when the
				// task runs.
				String url = getMessageUrl(); 
					
					try {
						String appKeyStr = ChatClient.getInstance().getAppKey();
						// A null app key is logged and reported to the callback as an error.
						if(appKeyStr == null) {
							ChatLogger.error("httpclient", "send message appkey is null");
							if (callback != null) {
								callback.onError(1, "appkey is null");
							}
							return;
						}

						// An app key such as "org#app" gives orgName "org" and appName "app"; one
						// with no '#' throws at index 1 and is reported by the catch below.
						String orgName = appKeyStr.split("#")[0];
						String appName = appKeyStr.split("#")[1];

						JSONObject jObj = new JSONObject();
						JSONObject attributes = new JSONObject(message.attributes);

						jObj.put("from", ChatClient.getInstance().getCurrentUserName());
						jObj.put("to",message.getTo());

						JSONArray bodies = new JSONArray();

						{
							JSONObject bodyJson = new JSONObject();
							bodyJson.put("type", "txt");
							bodyJson.put("msg", textBody.getMessage());
							bodies.put(bodyJson);
						}
						
						jObj.put("bodies", bodies);
						jObj.put("originType", "app");
						jObj.put("orgName", orgName);
						jObj.put("appName",appName);
						jObj.put("ext", attributes);

						HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(
								AppContextHolder.getInstance().getContext());
						httpRequestBuilder.setConnectTimeout(connectTimeout);
						httpRequestBuilder.setReadTimeout(readTimeout);

						HttpRequest request = httpRequestBuilder.post(url);
						request.addHeader("Content-Type", "application/json");
						request.setBody(jObj.toString().getBytes(),
								"application/json");
						HttpResponse response = request.execute();
						// A null response is reported to the callback as an error.
						if (response == null) {
							if (callback != null) {
								callback.onError(1, "response is null");
							}
							return;
						}
						int status_code = response.getStatusCode();
						ChatLogger.debug("httpclient", "rest status_code:" + status_code);
						// code为2xx都表示成功
						if (status_code >= 200 && status_code < 300) {
							StringBuffer buf = new StringBuffer();
							response.readBody(buf);
							JSONObject result = new JSONObject(buf.toString());
							String status = result.getString("status");

							if (status.equalsIgnoreCase("OK")) {
								// callback
								ChatLogger.debug("httpclient", "rest status_code :ok");
								if (callback != null) {
									callback.onSuccess();
									return;
								}
							} else if (status.equalsIgnoreCase("FAIL")) {
								
								// The body is searched for these markers in order and the first
								// match wins; a duplicated message is reported as success.
								if(buf.toString().contains("duplicated message") || buf.toString().contains("im_routeway_partner_002")){
									ChatLogger.debug("httpclient", "rest status_code: duplicated message");
									
									if (callback != null) {
										callback.onSuccess();
									}
								}else if(buf.toString().contains("im_routeway_partner_001")){
									if (callback != null) {
										callback.onError(1,"Can not find channel, please check appkey & im service num.");
									}
								}else if(buf.toString().contains("im_routeway_partner_003")){
									if (callback != null) {
										callback.onError(1,"Server Got an exception");
									}
								}else if(buf.toString().contains("im_routeway_partner_004")){
									if (callback != null) {
										callback.onError(1,"Got bodies exception");
									}
								}else if(buf.toString().contains("im_routeway_partner_005")){
									if (callback != null) {
										callback.onError(1,"msg_id_for_ack is blank.");
									}
								}else{
									if (callback != null) {
										callback.onError(1, "result:" + "" + buf.toString());
									}
								}
								
								// Returning here keeps every FAIL outcome from also reaching the
								// statusCode error below.
								return;
							}
						}
						ChatLogger.debug("httpclient", "rest status_code: FAIL :" + status_code);
						if (callback != null) {
							callback.onError(1, "statusCode:" + status_code);
						}

					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onError(1,
									"error:" + e.getMessage());
						}
					}
			}});
	}

	/**
	 * Casts the body to ImageMessageBody, so a message whose type is IMAGE but whose body is
	 * another class throws ClassCastException on the caller's thread before anything is queued.
	 */
	private static void sendImageMessage(final ChatMessage message,
			final MessageCallback callback) {
		
		ImageMessageBody fileMessage = (ImageMessageBody) message.getBody();
		ChatLogger.debug("httpclient", "sendImageMessageByKefuRest msgId:" + message.getMsgId());
		
		sendExecutor.execute(new ImageSendTask(fileMessage, callback, message));
	}

	private static void sendVoiceMessage(final ChatMessage message,
			final MessageCallback callback) {
		
		VoiceMessageBody fileMessage = (VoiceMessageBody) message.getBody();
		ChatLogger.debug("httpclient", "sendVoiceMessageByKefuRest msgId:" + message.getMsgId());
		sendExecutor.execute(new VoiceSendTask(fileMessage, callback, message));
	}

	private static void sendFileMessage(final ChatMessage message,
			final MessageCallback callback) {
		FileMessage fileMessage = (FileMessage) message.getBody();
		ChatLogger.debug("httpclient", "sendFileMessageByKefuRest msgId:" + message.getMsgId());
		sendExecutor.execute(new FileSendTask(fileMessage, callback, message));
	}
	
	/**
	 * The video body carries both the clip and its thumbnail path; VideoSendTask uploads the
	 * thumbnail first.
	 */
	private static void sendVideoMessage(final ChatMessage message,
			final MessageCallback callback) {
		VideoBody videoBody = (VideoBody) message.getBody();
		ChatLogger.debug("httpclient", "sendVideoMessageByKefuRest msgId:" + message.getMsgId());
		sendExecutor.execute(new VideoSendTask(videoBody, callback, message));
	}
	
	/**
	 * Validation runs before queuing: the tenantId must be non-empty and digits only, a user must
	 * be logged in and the app key must contain '#'; each failure reports -1 without any request.
	 */
	public static void closeSession(final String sessionId, final ResultCallback callback) {
		final String tenantId = ChatClient.getInstance().getTenantId();
		if(TextUtils.isEmpty(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid is null");
			}
			return;
		}
		if(!TextUtils.isDigitsOnly(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid isn't digit, IllegalArgumentException");
			}
			return;
		}
		
		final String username = ChatClient.getInstance().getCurrentUserName();
		
		if(TextUtils.isEmpty(username)){
			if(callback != null) {
				callback.onError(-1, "please login first");
			}
			return;
		}
		
		String appKeyStr = ChatClient.getInstance().getAppKey();
		if(appKeyStr ==null || !appKeyStr.contains("#")) {
			if(callback != null) {
				callback.onError(-1, "appkey is IllegalArgumentException");
			}
			return;
		}
		
		final String orgName = appKeyStr.split("#")[0];
		final String appName = appKeyStr.split("#")[1];
		// Reads the same user name as username; one goes into the URL path and the other into the
		// request body.
		final String visitorId = ChatClient.getInstance().getCurrentUserName();
		
		// The request runs on sendExecutor, so closeSession returns before the server answers; the
		// callback gets onSuccess with the raw body for any 2xx.
		sendExecutor.execute(new Runnable() {
			public void run() {
				
				try {
					
					// The %n$s markers are positional, so the base URL, tenant, visitor and
					// session fill the path in that order.
					String remoteUrl = String.format("%1$s/webimplugin/tenants/%2$s/visitors/%3$s/servicesessions/%4$s/stop",
						ChatClient.getInstance().getBaseUrl(), tenantId, visitorId, sessionId);
					
					ChatLogger.debug("httpclient", "remoteUrl:" + remoteUrl);
					
					JSONObject jObj = new JSONObject();
					// putOpt skips null values, so a missing access token leaves "token" out of
					// the body instead of failing.
					jObj.putOpt("tenantId", tenantId);
					jObj.putOpt("orgName", orgName);
					jObj.putOpt("appName", appName);
					jObj.putOpt("userName", username);
					jObj.putOpt("token", ChatClient.getInstance().getAccessToken());
								
					HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
					httpRequestBuilder.setConnectTimeout(connectTimeout);
					httpRequestBuilder.setReadTimeout(readTimeout);

					HttpRequest request = httpRequestBuilder.post(remoteUrl);
					request.addHeader("Content-Type", "application/json");
					request.setBody(jObj.toString().getBytes(), "application/json");
					HttpResponse response = request.execute();
					
					if(response == null) {
						if(callback != null) {
							callback.onError(-1, "response is null");
						}
						return;
					}
					
					int status_code = response.getStatusCode();
					ChatLogger.debug("httpclient", "closeSession status_code:" + status_code);
					// code为2xx都表示成功
					if (status_code >= 200 && status_code < 300) {
						
						StringBuffer buf = new StringBuffer();
						response.readBody(buf);
						String result = buf.toString();
						// callback
						if(callback != null) {
							// The raw response text is handed back unparsed.
							callback.onSuccess(result);
						}
						
					} else {
						if(callback != null) {
							callback.onError(-1, "close session fail");
						}
					}
					
				} catch (Exception e) {
					// Any exception, including one thrown while building the URL or body, is
					// reported with -1 and its message.
					if(callback != null) {
						callback.onError(-1, e.getMessage());
					}
				}
			}
			
		});
	}
	
	/**
	 * Same checks as closeSession, but the request is a bodyless GET on the session's quit-media
	 * path; the app key is only validated here, not sent.
	 */
	public static void closeRoute(final String sessionId, final ResultCallback callback) {
		final String tenantId = ChatClient.getInstance().getTenantId();
		if(TextUtils.isEmpty(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid is null");
			}
			return;
		}
		if(!TextUtils.isDigitsOnly(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid isn't digit, IllegalArgumentException");
			}
			return;
		}
		
		if(TextUtils.isEmpty(ChatClient.getInstance().getCurrentUserName())){
			if(callback != null) {
				callback.onError(-1, "please login first");
			}
			return;
		}
		
		String appKeyStr = ChatClient.getInstance().getAppKey();
		if(appKeyStr ==null || !appKeyStr.contains("#")) {
			if(callback != null) {
				callback.onError(-1, "appkey is IllegalArgumentException");
			}
			return;
		}
		
		sendExecutor.execute(new Runnable() {
			public void run() {
				
				try {
					
					String remoteUrl = String.format("%1$s/webimplugin/tenants/%2$s/quitmedia/%3$s",
							ChatClient.getInstance().getBaseUrl(), tenantId, sessionId);
						
					ChatLogger.debug("httpclient", "remoteUrl:" + remoteUrl);
					
					HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
					httpRequestBuilder.setConnectTimeout(connectTimeout);
					httpRequestBuilder.setReadTimeout(readTimeout);

					HttpRequest request = httpRequestBuilder.get(remoteUrl);
					
					request.addHeader("Content-Type", "application/json");
					HttpResponse response = request.execute();
					
					if(response == null) {
						if(callback != null) {
							callback.onError(-1, "response is null");
						}
						return;
					}
					
					int status_code = response.getStatusCode();
					ChatLogger.debug("httpclient", "closeRoute status_code:" + status_code);
					// code为2xx都表示成功
					if (status_code >= 200 && status_code < 300) {
						
						StringBuffer buf = new StringBuffer();
						response.readBody(buf);
						String result = buf.toString();
						// callback
						if(callback != null) {
							callback.onSuccess(result);
						}
						
					} else {
						if(callback != null) {
							callback.onError(-1, "close route fail");
						}
					}
					
				} catch (Exception e) {
					if(callback != null) {
						callback.onError(-1, e.getMessage());
					}
				}
			}
			
		});
	}

	/**
	 * Takes the tenantId as an argument rather than reading it from ChatClient; it must be
	 * non-empty and digits only, else -1 is reported.
	 */
	public static void loadDnsFromServer(final String tenantId, final ResultCallback<String> callback) {
		if(TextUtils.isEmpty(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid is empty");
			}
			return;
		}
		
		if(!TextUtils.isDigitsOnly(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid isn't digit, IllegalArgumentException");
			}
			return;
		}
		
		sendExecutor.execute(new Runnable() {
			public void run() {
				
				try {
					String remoteUrl = ChatClient.getInstance().getBaseUrl() + "/v1/visitors/tenants/" + tenantId;
					// Adds sdkVersion, appKey and uniqueId query parameters; see
					// appendCommonParams.
					remoteUrl = withCommonParams(remoteUrl);

					HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
					httpRequestBuilder.setConnectTimeout(connectTimeout);
					httpRequestBuilder.setReadTimeout(readTimeout);

					HttpRequest request = httpRequestBuilder.get(remoteUrl);
					request.addHeader("Content-Type", "application/json");
					
					HttpResponse response = request.execute();
					
					if(response == null) {
						// A null response is reported, as in closeSession.
						if(callback != null) {
							callback.onError(-1, "response is null");
						}
						return;
					}
					
					int status_code = response.getStatusCode();
					ChatLogger.debug("httpclient", "dns status_code:" + status_code);
					// code为2xx都表示成功
					if (status_code >= 200 && status_code < 300) {
						
						StringBuffer buf = new StringBuffer();
						response.readBody(buf);
						String result = buf.toString();
						// callback
						if(callback != null) {
							callback.onSuccess(result);
						}
						
					} else {
						if(callback != null) {
							callback.onError(-1, "load dns from server fail");
						}
					}
					
				} catch (Exception e) {
					if(callback != null) {
						callback.onError(-1, e.getMessage());
					}
				}
			}
			
		});
	}
	
	/**
	 * Posts the caller's JSON unchanged to the tenant's visitor registration path; only the
	 * tenantId is checked, and a null jObj fails inside the task and is reported by the catch.
	 */
	public static void registerVisitor(final JSONObject jObj, final CallCallback callback) {
		final String tenantId = ChatClient.getInstance().getTenantId();
		if(TextUtils.isEmpty(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid is null");
			}
			return;
		}

		// tenantId is captured before queuing, so a later change in ChatClient does not affect
		// this request.
		sendExecutor.execute(new Runnable() {
			public void run() {

				try {

					String remoteUrl = String.format("%1$s/v1/webim/kefuim/tenants/%2$s/visitorsAES",
							ChatClient.getInstance().getBaseUrl(), tenantId);

					ChatLogger.debug("httpclient", "registerVisitor remoteUrl:" + remoteUrl);

					HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
					httpRequestBuilder.setConnectTimeout(connectTimeout);
					httpRequestBuilder.setReadTimeout(readTimeout);

					HttpRequest request = httpRequestBuilder.post(remoteUrl);
					request.addHeader("Content-Type", "application/json");
					request.setBody(jObj.toString().getBytes(), "application/json");
					HttpResponse response = request.execute();

					if(response == null) {
						if(callback != null) {
							callback.onError(-1, "registerVisitor response is null");
						}
						return;
					}

					int status_code = response.getStatusCode();
					ChatLogger.debug("httpclient", "registerVisitor status_code:" + status_code);

					// The body is read and logged whatever the status.
					String test = response.getBody();
					ChatLogger.debug("httpclient", "registerVisitor encrypt response:" + test);

					EncryptUtil encryptUtil = new EncryptUtil();
					// The decrypt helper is always released after logging. A decrypt failure is
					// only logged and does not affect the result.
					try {
						encryptUtil.init2();
						ChatLogger.debug("httpclient", "registerVisitor response:" + encryptUtil.decrypt(test));
					} catch (Exception de) {
						ChatLogger.debug("httpclient", "registerVisitor decrypt exception:" + de.getMessage());
					} finally {
						encryptUtil.release();
					}

					// Only exactly 200 is success here, unlike the 2xx ranges elsewhere; a 201 is
					// reported as failure.
					if(status_code == 200) {
						if(callback != null) {
							callback.onSuccess();
						}

					} else {
						if(callback != null) {
							callback.onError(-1, "register visitor fail");
						}
					}

				} catch (Exception e) {
					ChatLogger.debug("httpclient", "registerVisitor exception:" + e.getMessage());

					if(callback != null) {
						callback.onError(-1, e.getMessage());
					}
				}
			}

		});
	}
	
	/**
	 * Posts the call state, reason and the video agent id from ChatCallManager to the visitor's
	 * outbound-call close path; tenant and user name must be non-empty.
	 */
	public static void closeOutboundCall(final int callState, final String callReason, final ResultCallback<String> callback) {
		final String tenantId = ChatClient.getInstance().getTenantId();
		if(TextUtils.isEmpty(tenantId)){
			if(callback != null) {
				callback.onError(-1, "tenantid is null");
			}
			return;
		}

		final String visitorId = ChatClient.getInstance().getCurrentUserName();
		if(TextUtils.isEmpty(visitorId)){
			if(callback != null) {
				callback.onError(-1, "please login first");
			}
			return;
		}

		sendExecutor.execute(new Runnable() {
			public void run() {

				try {

					String remoteUrl = String.format("%1$s/v1/tenants/%2$s/visitors/%3$s/outCallClose",
							ChatClient.getInstance().getBaseUrl(), tenantId, visitorId);

					ChatLogger.debug("httpclient", "remoteUrl:" + remoteUrl);

					JSONObject jObj = new JSONObject();
					// putOpt boxes the int and omits a null callReason or agent id from the JSON.
					jObj.putOpt("callState", callState);
					jObj.putOpt("callReason", callReason);
					jObj.putOpt("agentName", ChatCallManager.getInstance().getVideoAgentId());

					HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
					httpRequestBuilder.setConnectTimeout(connectTimeout);
					httpRequestBuilder.setReadTimeout(readTimeout);

					HttpRequest request = httpRequestBuilder.post(remoteUrl);
					request.addHeader("Content-Type", "application/json");
					request.setBody(jObj.toString().getBytes(), "application/json");
					ChatLogger.debug("httpclient", "outCallClose:" + jObj.toString());

					HttpResponse response = request.execute();

					if(response == null) {
						if(callback != null) {
							callback.onError(-1, "outCallClose response is null");
						}
						return;
					}

					int status_code = response.getStatusCode();
					ChatLogger.debug("httpclient", "outCallClose status_code:" + status_code);

					if(status_code >= 200 && status_code < 300) {

						StringBuffer buf = new StringBuffer();
						response.readBody(buf);
						String result = buf.toString();
						// callback
						if(callback != null) {
							callback.onSuccess(result);
						}

					} else {
						if(callback != null) {
							callback.onError(-1, "out call close fail");
						}
					}

				} catch (Exception e) {
					if(callback != null) {
						callback.onError(-1, e.getMessage());
					}
				}
				// Logged after success, HTTP failure and exceptions alike, but not after the
				// null-response return.
				ChatLogger.debug("httpclient", "outCallClose--");

			}

		});
	}
	
	/**
	 * POSTs the file at path to remoteUrl with a Bearer access token header and a tenantId
	 * parameter; the outcome goes only to handler, as nothing is returned.
	 */
	private static void postMediaUpload(final String remoteUrl, final String path, final HttpResponseHandler handler) throws HttpException2 {
		
		ChatLogger.debug("httpclient", "remoteUrl:" + remoteUrl);
		HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
		httpRequestBuilder.setConnectTimeout(connectTimeout);
		httpRequestBuilder.setReadTimeout(readTimeout);
		
		HttpRequest request = httpRequestBuilder.post(remoteUrl);
		request.addHeader("Authorization", "Bearer " + ChatClient.getInstance().getAccessToken());
		request.addParam("tenantId", ChatClient.getInstance().getTenantId());
		// Takes the path as given; the send tasks check that the file exists before calling.
		request.setUploadFile(path);
		request.setResponseHandler(handler);
		// The returned response is not used here; the send tasks rely on handler.onResponse or
		// onTimeout to continue.
		request.execute();
	}
	
	public static String getMessageUrl() {
		return buildMessageUrl();
	}
	
	public static String getReceiveMessageUrl(String id) {
		return buildReceiveMessageUrl(id);
	}
	
	/**
	 * Base URL B and uniqueId U give "B/v1/imgateway/messages?uniqueId=U"; the text send and every
	 * upload callback publish here.
	 */
	private static String buildMessageUrl() {

		String messageUrl = String.format("%1$s/v1/imgateway/messages?uniqueId=%2$s",
				ChatClient.getInstance().getBaseUrl(), getUniqueId());

		return messageUrl;
	}
	
	/**
	 * Returns null when no app key is set; otherwise the userName argument and the current user
	 * name fill two different query parameters, and a key without '#' throws at index 1 into the
	 * caller's catch.
	 */
	private static String buildReceiveMessageUrl(String userName) {
		String baseUrl = ChatClient.getInstance().getBaseUrl();
		String appKeyStr = ChatClient.getInstance().getAppKey();
		if(appKeyStr == null) {
			ChatLogger.error("httpclient", "receive message url appkey is null");
			return null;
		}
		
		String orgName = appKeyStr.split("#")[0];
		String appName = appKeyStr.split("#")[1];
		String visitorEasemobId = ChatClient.getInstance().getCurrentUserName();

		String receiveUrl = String.format("%1$s/v1/imgateway/messages?orgName=%2$s&appName=%3$s&easemobId=%4$s&visitorEasemobId=%5$s&uniqueId=%6$s",
				baseUrl, orgName, appName, userName, visitorEasemobId, getUniqueId());

		return receiveUrl;
	}

	/**
	 * Path order is base, tenant, org, app, user; every media type uploads to this same URL, with
	 * the file path sent separately.
	 */
	private static String buildMediaFileUrl(String orgName, String appName, String visitorEasemobId) {
		String baseUrl = ChatClient.getInstance().getBaseUrl();
		String tenantId = ChatClient.getInstance().getTenantId();

		String mediaFileUrl = String.format("%1$s/v1/Tenant/%2$s/%3$s/%4$s/%5$s/MediaFiles?uniqueId=%6$s", baseUrl,
				tenantId, orgName, appName, visitorEasemobId, getUniqueId());

		return mediaFileUrl;
	}

	public static String getMediaFileUrl(String orgName, String appName, String visitorEasemobId) {
		return buildMediaFileUrl(orgName, appName, visitorEasemobId);
	}
	
	/**
	 * Adds "?" when the URL has no query yet, else "&": for key "org#app",
	 * "/v1/visitors/tenants/42" becomes
	 * "/v1/visitors/tenants/42?sdkVersion=V&appKey=org%23app&uniqueId=U". An empty or null URL is
	 * returned unchanged.
	 */
	private static String appendCommonParams(String url) {
		if(TextUtils.isEmpty(url)) {
			return url;
		}
		
		String result = url;
		if(url.contains("?"))
			result += "&";
		else
			result += "?";
		
		result += "sdkVersion=";
		result += ChatClient.getInstance().getSdkVersion();
		result += "&appKey=";
		if(ChatClient.getInstance().getAppKey() != null) {
			// '#' is encoded as %23 because a raw '#' would start the URL fragment and cut off the
			// rest of the query; a null key leaves appKey empty.
			result += ChatClient.getInstance().getAppKey().replace("#", "%23");
			
		}
		result += "&uniqueId=";
		result += getUniqueId();
		
		return result;
	}
	
	/**
	 * Synchronized so concurrent first calls do not each generate and store a different UUID; once
	 * stored, that id is returned on later calls. Any exception gives an empty id instead of
	 * failing URL building.
	 */
	private static synchronized String getUniqueId() {
		try {
			String uniqueId = ChatPreferences.getInstance().getUniqueId();
			if(TextUtils.isEmpty(uniqueId)) {
				uniqueId = java.util.UUID.randomUUID().toString();
				ChatPreferences.getInstance().setUniqueId(uniqueId);
			}
			
			return uniqueId;
			
		} catch (Exception e) {
			return "";
		}
	}
	
	public static String withCommonParams(String url) {
		return appendCommonParams(url);
	}

	/**
	 * Both are 20 * 1000 = 20000 and are read by every request builder here and in the upload
	 * callbacks, so changing them affects all later requests.
	 */
	public static int connectTimeout = 20 * 1000;
	public static int readTimeout = 20 * 1000;

	/**
	 * Entry used by the send tasks; it declares HttpException2 so their catch blocks report build
	 * or execute failures.
	 */
	public static void uploadMediaFile(String remoteUrl, String filePath, HttpResponseHandler callback) throws HttpException2 {
		postMediaUpload(remoteUrl, filePath, callback);
	}
	
	/**
	 * Runs on cachedExecutor and GETs the receive URL for userName, handing back the raw body.
	 */
	public static void fetchReceivedMessages(final String userName, final ResultCallback<String> callback) {
		
		cachedExecutor.execute(new Runnable() {

			@Override
			public void run() {

				try {
					String url = getReceiveMessageUrl(userName);

					HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(AppContextHolder.getInstance().getContext());
					httpRequestBuilder.setConnectTimeout(connectTimeout);
					httpRequestBuilder.setReadTimeout(readTimeout);

					HttpRequest request = httpRequestBuilder.get(url);
					HttpResponse response = request.execute();
					if (response == null) {
						if (callback != null)
							callback.onError(-1, "response is null");
						return;
					}

					int status_code = response.getStatusCode();
					// Integer division keeps any 2xx: 204 / 100 == 2 is success, while 302 / 100
					// == 3 reports an error with the HTTP code itself as the error code.
					if (status_code / 100 == 2) {
						StringBuffer buf = new StringBuffer();
						response.readBody(buf);
						if (callback != null)
							callback.onSuccess(buf.toString());

					} else {
						if (callback != null)
							callback.onError(status_code, "statusCode is :"
									+ status_code);
					}
				} catch (Exception e) {
					ChatLogger.debug("httpclient", "e: " + e.getMessage());
					if (callback != null)
						callback.onError(-1, e.getMessage());
				}
			}

		});
	}

}
