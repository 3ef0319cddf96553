/*
 * Callback interface for play-video notice handling; it declares no methods.
 */
package app.ongoing.express.callback;

public interface PlayVideoNoticeCallback {
}
