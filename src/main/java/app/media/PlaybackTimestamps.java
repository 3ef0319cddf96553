/*
 * Static holders for the last start, pause and stop times, shared across the whole process.
 */
package app.media;

public class PlaybackTimestamps {
    public static long lastStartTime;
    public static long lastPauseTime;
    public static long lastStopTime;
}
