/*
 * Keeps one SessionHolder per app id inside a lazily created singleton and decides on each request
 * whether the session continues or rolls over. getSession creates the holder under the manager's
 * lock. Outside the lock it then starts a session, refreshes it after a pending reset, after 30
 * idle minutes or on a calendar-day change, and otherwise extends it.
 */
package app.session;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class SessionManager
{
    public static SessionManager instance;
    /**
     * The map itself is a plain HashMap; getSession coordinates its access on the manager's lock.
     */
    public volatile Map<String, SessionHolder> sessions;

    public static SessionManager getInstance()
    {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public SessionManager()
    {
        this.sessions = new HashMap<>();
    }

    /**
     * now is in epoch milliseconds and becomes the session's new reference time, so createdAt
     * effectively tracks the last activity.
     */
    public SessionHolder getSession(String appId, long now)
    {
        SessionHolder sessionHolder;
        synchronized (this) {
            if (!this.sessions.containsKey(appId)) {
                SessionHolder created = new SessionHolder();
                this.sessions.put(appId, created);
            }
            sessionHolder = this.sessions.get(appId);
        }
        // Everything from here runs outside the lock, so concurrent calls for the same appId can
        // both read and update this session.
        SessionHolder.Session currentSession = sessionHolder.session;

        if (currentSession == null) {
            sessionHolder.session = sessionHolder.new Session(now);
        } else {
            // session rollover check (30 min idle or day change)
            boolean needRefresh = false;
            if (sessionHolder.resetPending) {
                sessionHolder.resetPending = false;
                needRefresh = true;
            } else if (now - currentSession.createdAt >= 1800000L) {
                needRefresh = true;
            }
            else {
                // Uses the device's default time zone. For example, 23:50 and 00:05 on the next
                // day differ in DAY_OF_YEAR, so the session rolls over after only 15 idle minutes.
                // Comparing YEAR as well separates equal day numbers in different years.
                Calendar createdCal = Calendar.getInstance();
                createdCal.setTimeInMillis(currentSession.createdAt);
                Calendar nowCal = Calendar.getInstance();
                nowCal.setTimeInMillis(now);
                if (createdCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)
                        || createdCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR)) {
                    needRefresh = true;
                }
            }
            if (needRefresh) {
                currentSession.refresh(now);
            } else {
                // Sliding the time forward means steady activity within one day never reaches the
                // 30-minute limit. Setting fresh to false marks the session as continued.
                currentSession.createdAt = now;
                currentSession.fresh = false;
            }
        }
        return sessionHolder;
    }
}
