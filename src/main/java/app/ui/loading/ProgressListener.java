package app.ui.loading;

/**
 * Callback for progress updates.
 */
public interface ProgressListener {

  /**
   * The progress has been updated.
   *
   * @param progress The new progress value.
   */
  public void onProgressUpdate(int progress);
}
