/*
 * Delivers a fetched token to its b_2 client on a scheduled task.
 */
package com.amap.api.col.apush;

public final class b_2$5$1 implements Runnable {
    public final b_2$5 this$1;
    public final String val$a;

    public b_2$5$1(b_2$5 callback, String token) {
        super();
        this.this$1 = callback;
        this.val$a = token;   // token
    }

    public final void run() {
        // A non-empty topic means a topic subscription; otherwise the token replaces the app
        // token.
        if(this.this$1.val$b != null && this.this$1.val$b.length() > 0) {
            b_2.a(this.this$1.this$0, this.this$1.val$b, this.val$a);
        }
        else {
            b_2.b(this.this$1.this$0, this.val$a);
        }
    }
}
