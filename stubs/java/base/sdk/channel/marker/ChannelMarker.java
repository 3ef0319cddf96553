// Stand-in for the channel marker constants the app imports as base.sdk.channel.marker; the
// library is not in the tree and no repository serves it under this package. Plain stand-in: the
// magic that ends a v1 channel trailer ([channel][2-byte length][magic]), as in VasDolly's v1.
package base.sdk.channel.marker;

import java.nio.charset.StandardCharsets;

public final class ChannelMarker {

    public static final byte[] MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);

    private ChannelMarker() {
    }
}
