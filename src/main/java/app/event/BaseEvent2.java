/*
 * Abstract base that carries an event's name, time, content, type, id and session fields as
 * strings.
 */
package app.event;

public abstract class BaseEvent2
{
    public String eventTime;

    public String event;

    public String content;

    public String type;

    public String id;

    public String firstSessionEvent;

    public String sessionName;

    public BaseEvent2() {
    }

}
