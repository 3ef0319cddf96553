/*
 * Contract for an uploadable event: convert it to an EventRecord and test its age against a limit.
 */
package app.event;

public interface EventSource
{
    EventRecord toRecord();

    boolean isExpired(long currentTime, long maxAge);
}
