package app.stat;

/**
 * A piece of analytics work (an upload, or the saving of events whose upload failed) that
 * EventDispatcher runs off the caller's thread.
 */
public interface StatEvent extends Runnable
{
}
