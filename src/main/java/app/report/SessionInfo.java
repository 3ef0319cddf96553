/*
 * Mutable holder for a session id, its derived key, a token and a creation time, where a time of
 * zero means unset.
 */
package app.report;

public class SessionInfo
{
    public String sessionKey;

    public String token;

    public String sessionId;

    public long timestamp;

    public SessionInfo() {
        this.timestamp = 0L;
    }

}
