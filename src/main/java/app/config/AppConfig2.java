package app.config;

/**
 * Process-wide analytics settings held by ConfigManager.flags: host and channel names, device
 * identifiers and the pending upload URL lookup. Strings start null and booleans false.
 */
public class AppConfig2
{
    public String appKey;

    public String channel;

    public String channelId;

    public String region;

    /**
     * True while the upload URL still has to be asked from the server; uploadUrl then holds the
     * answer.
     */
    public boolean urlPending;

    public String uploadUrl;

    public String uuid;

    public String androidId;

    public String emuiVersion;

    public String mcc;

    public String mnc;

    public AppConfig2() {
    }
}
