package app.event;

/**
 * Header sent with an event upload; fillSignature sets its timestamp and digest.
 */
public class EventHeader
{
    public String timestamp;

    public String digest;
}
