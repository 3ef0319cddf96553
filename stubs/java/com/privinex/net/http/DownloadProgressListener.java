// Stand-in for the privinex chat SDK's download listener (the SDK itself is not served).
package com.privinex.net.http;

public interface DownloadProgressListener {
    void onProgress(long progress);
}
