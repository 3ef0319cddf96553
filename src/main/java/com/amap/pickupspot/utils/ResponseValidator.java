/*
 * Checks a service response string and throws PickupSpotException when it is null, is not JSON, or
 * carries a code other than 0 or 10000. An errcode field takes precedence, and a missing errmsg
 * then becomes the protocol error. Otherwise both status and infocode must be present for any
 * check, and a response missing either passes.
 */
package com.amap.pickupspot.utils;

import org.json.JSONException;
import org.json.JSONObject;

import com.amap.pickupspot.core.PickupSpotException;

public final class ResponseValidator {

    public static void checkResponse(String response) throws PickupSpotException {

        if (response == null) {
            throw new PickupSpotException("协议解析错误 - ProtocolException");
        }

        try {
            JSONObject jsonObj = new JSONObject(response);

            if (jsonObj.has("errcode")) {
                int resCode = jsonObj.getInt("errcode");
                String errorMessage = jsonObj.getString("errmsg");
                checkErrorCode(resCode, errorMessage);
                return;
            }

            if (!jsonObj.has("status") || !jsonObj.has("infocode")) {
                return;
            }

            String status = jsonObj.getString("status");
            int infocode = jsonObj.getInt("infocode");

            // Status "1" passes. Any other status must carry an info field, or the protocol error
            // is thrown, but only status "0" checks the code. For example, status "0" with
            // infocode "10003" throws with code 10003, since getInt accepts numeric strings.
            if ("1".equals(status)) {
                // 接口返回正常
                return;
            } else {
                // 接口报错
                String info = jsonObj.getString("info");
                if ("0".equals(status)) {
                    checkErrorCode(infocode, info);
                }
            }

        } catch (JSONException e) {
            throw new PickupSpotException("协议解析错误 - ProtocolException");
        }
    }

    /**
     * 检查服务返回的错误码，0 和 10000 以外的错误码抛出异常。
     */
    private static void checkErrorCode(int resCode, String errorMessage) throws PickupSpotException {

        if (resCode != 0 && resCode != 10000) {

            throw new PickupSpotException(resCode, errorMessage);
        }
    }
}
