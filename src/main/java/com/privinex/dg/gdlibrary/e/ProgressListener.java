/*
 * Receives upload progress percentages; the flag marks an unknown total length.
 */
package com.privinex.dg.gdlibrary.e;

public interface ProgressListener {
    void onProgress(int progress, boolean isNetSpeed);
}
