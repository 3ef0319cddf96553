/*
 * Checks a JSON reply string and turns server error codes into NearbyCarException. checkResponse
 * reads one of two reply layouts and passes its code and message to checkErrorCode, which throws
 * unless the code is 0 or 10000.
 */
package com.amap.lbs.nearbycar.core.utils;

import com.amap.lbs.nearbycar.core.NearbyCarException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json返回数据解析处理类
 */
public final class JsonResponseChecker {

	// 检查返回数据中的错误码
	public static void checkResponse(String response) throws NearbyCarException {
		// A null reply and any JSONException, such as a missing errmsg or a non-numeric code, end
		// in the same fixed protocol error message.
		if (response == null) {
			throw new NearbyCarException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
		}
		try {
			JSONObject json = new JSONObject(response);

			if (json.has("errcode")) { // errcode：返回错误码和错误信息
				int errCode = json.getInt("errcode");
				String errMsg = json.getString("errmsg");
				checkErrorCode(errCode, errMsg);
			} else if(json.has("status") && json.has("infocode")) { // 返回状态、错误码和提示信息
				String resultStatus = json.getString("status");
				int infoCode = json.getInt("infocode");
				if ("1".equals(resultStatus)) {
					return;
				}
				String errMsgInfo = json.getString("info");
				// A status other than "1" or "0" passes with no check, as does a reply that has
				// neither layout; status "0" with infocode 10000 also passes.
				if ("0".equals(resultStatus)) {
					checkErrorCode(infoCode, errMsgInfo);
				}
			}
		} catch (JSONException e) {
			//解析失败
			throw new NearbyCarException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
		}
	}

	private static void checkErrorCode(int code, String msg) throws NearbyCarException {
		if (code == 0 || code == 10000) {
			return;
		} else {
			throw new NearbyCarException(code, msg);
		}
	}

}
