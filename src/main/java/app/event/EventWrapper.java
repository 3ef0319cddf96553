/*
 * Adapts a BaseEvent2 to EventSource by copying its fields into a new EventRecord and judging
 * expiry from its eventTime string.
 */
package app.event;

import android.text.TextUtils;

public class EventWrapper implements EventSource
{
    public BaseEvent2 event;

    @Override
    public EventRecord toRecord() {
        EventRecord record = new EventRecord();
        record.event = this.event.event;
        record.content = this.event.content;
        record.eventTime = this.event.eventTime;
        record.type = this.event.type;
        record.id = this.event.id;
        record.firstSessionEvent = this.event.firstSessionEvent;
        record.sessionName = this.event.sessionName;
        return record;
    }

    @Override
    public boolean isExpired(long currentTime, long maxAge) {
        String eventTimeStr = this.event.eventTime;
        boolean expired = true;
        if (!TextUtils.isEmpty(eventTimeStr)) {
            try {
                expired = currentTime - Long.parseLong(eventTimeStr) > maxAge;
            } catch (NumberFormatException e) {
            }
        }
        return expired;
    }

    public EventWrapper(BaseEvent2 event) {
        this.event = event;
    }
}
