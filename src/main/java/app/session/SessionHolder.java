/*
 * Keeps the current Session for one holder. Each session id is a dash-free random UUID followed by
 * "_" and a timestamp. Creating a Session clears the holder's resetPending flag, while refresh
 * only replaces the id and the time.
 */
package app.session;

import java.util.UUID;

public class SessionHolder
{
    /**
     * 标记sessionId是否需要重新生成
     */
    public volatile boolean resetPending = false;

    public Session session = null;

    public class Session
    {
        public long createdAt;

        public boolean fresh;

        public String sessionId = UUID.randomUUID().toString().replace("-", "");

        public Session(long timestamp) {
            // Example: timestamp 1700 yields an id of 32 hex characters followed by "_1700".
            this.sessionId = this.sessionId + "_" + timestamp;
            this.createdAt = timestamp;
            this.fresh = true;
            SessionHolder.this.resetPending = false;
        }

        /**
         * Does not touch resetPending, so callers that act on that flag must clear it themselves.
         */
        public final void refresh(long timestamp) {
            // regenerate sessionId with new timestamp
            this.sessionId = UUID.randomUUID().toString();
            this.sessionId = this.sessionId.replace("-", "");
            this.sessionId = this.sessionId + "_" + timestamp;
            this.createdAt = timestamp;
            this.fresh = true;
        }
    }
}
