/*
 * Callback for the token request made by b_2.b(String). A valid token goes to b_2$5$1 after 10 ms.
 * Errors and bad bodies retry through b_2$5$2 after 60000 ms, for topics only.
 */
package com.amap.api.col.apush;

import android.util.Log;

public final class b_2$5 extends tr.c_2 {
    public final b_2 this$0;
    public final String val$a;
    public final String val$b;

    public b_2$5(b_2 client, String url, String topic) {
        super();
        this.this$0 = client;
        this.val$a = url;
        this.val$b = topic;
    }

    public final void a(Exception error, Object result) {
        a(error, ((String)result));
    }

    private void a(Exception error, String result) {
        if(error == null) {
            try {
                if(Log.isLoggable("apush", 4)) {
                    "getToken,result:".concat(String.valueOf(result));
                }

                // Trimming first tolerates surrounding whitespace. The body then needs more than
                // 10 characters and the token= prefix, so token=xyz99 yields xyz99, and anything
                // shorter falls to the retry.
                result = result.trim();
                if(result.length() > 10 && result.startsWith("token=")) {
                    String token = result.substring(6);
                    b_2.m(this.this$0).b().a(new b_2$5$1(this, token), ((long)10));
                    return;
                }
            }
            catch (Exception ignored) {
            }
        }

        // retry the topic token request later
        if(this.val$b != null && this.val$b.length() > 0) {
            b_2.m(this.this$0).b().a(new b_2$5$2(this), ((long)60000));
        }

    }
}
