package app.event;

/**
 * One event as queued for upload; EventWrapper copies these fields from a BaseEvent2.
 */
public class EventRecord
{
    public String event;

    public String content;

    public String eventTime;

    public String type;

    public String id;

    public String firstSessionEvent;

    public String sessionName;
}
