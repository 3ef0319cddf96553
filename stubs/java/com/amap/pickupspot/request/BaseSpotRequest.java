// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.request;

import android.content.Context;

import com.amap.pickupspot.core.PickupSpotException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/** A request to the pickup-spot server: sends to getURL() and hands the body to parseResult. */
public abstract class BaseSpotRequest {
    protected Context context;
    protected Object query;
    protected boolean isPostRequest = true;

    public BaseSpotRequest(Context context, Object query) {
        this.context = context;
        this.query = query;
    }

    public abstract Object parseResult(String responseContent) throws PickupSpotException;

    public abstract String buildParams();

    public abstract String getURL();

    public Object execute() throws PickupSpotException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getURL()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (isPostRequest) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(buildParams().getBytes("utf-8"));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return parseResult(body.toString("utf-8"));
        } catch (PickupSpotException e) {
            throw e;
        } catch (Exception e) {
            throw new PickupSpotException(String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    protected static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
