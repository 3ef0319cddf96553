/*
 * Wraps another request body to report upload progress. Bytes pass through a forwarding sink that
 * counts them and tells the listener what share has been written so far. The content type comes
 * from the wrapped body, and the length comes from setKnownLength when that has been set.
 */
package com.privinex.dg.gdlibrary.e;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final ProgressListener listener;
    /**
     * Zero or below means unset, so contentLength falls back to the wrapped body, and returns -1
     * if that throws.
     */
    private long knownLength = -1;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public static ProgressListener getListener(ProgressRequestBody body) {
        return body.listener;
    }

    public void setKnownLength(long length) {
        this.knownLength = length;
    }

    @Override
    public long contentLength() {
        if (knownLength > 0) {
            return knownLength;
        } else {
            try {
                return delegate.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        BufferedSink sinkProxy = Okio.buffer(new ProgressForwardingSink(sink));
        delegate.writeTo(sinkProxy);
        // Flushing pushes the last buffered bytes through the counting sink, so they are written
        // and reported before this call returns.
        sinkProxy.flush();
    }

    public final class ProgressForwardingSink extends ForwardingSink {
        private long bytesWritten = 0L;

        public ProgressForwardingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // The length is looked up again on every write; for example, 512 of 2048 bytes gives
            // 25, and the flag is true when the length is negative.
            getListener(ProgressRequestBody.this).onProgress((int) (bytesWritten * 100L / ProgressRequestBody.this.contentLength()), ProgressRequestBody.this.contentLength() < 0);
        }
    }
}
