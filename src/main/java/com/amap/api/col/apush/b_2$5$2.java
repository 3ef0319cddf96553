/*
 * Retries the failed topic token request by calling b_2.b(String) again for the same topic.
 */
package com.amap.api.col.apush;

public final class b_2$5$2 implements Runnable {
    public final b_2$5 this$1;

    public b_2$5$2(b_2$5 callback) {
        super();
        this.this$1 = callback;
    }

    public final void run() {
        b_2.a(this.this$1.this$0, this.this$1.val$b);
    }
}
