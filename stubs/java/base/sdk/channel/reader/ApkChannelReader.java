// Stand-in for the APK channel reader the app imports as base.sdk.channel.reader (reads the
// channel id-value pairs of the APK signing block); the library is not in the tree and no
// repository serves it under this package. Plain stand-in: no signing block is found, so callers
// fall back to the v1 trailer.
package base.sdk.channel.reader;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class ApkChannelReader {

    private ApkChannelReader() {
    }

    /** The APK signing block of the file. */
    public static ByteBuffer openSigningBlock(File apkFile) throws IOException {
        throw new IOException("no APK signing block reader in the stand-in");
    }

    /** The id-value pairs of a signing block. */
    public static Map<Integer, ByteBuffer> readIdValueMap(ByteBuffer signingBlock) {
        return Collections.emptyMap();
    }
}
