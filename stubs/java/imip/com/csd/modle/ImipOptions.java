// Stand-in for the imip video-call engine's ImipOptions (the engine is not served); only the
// fields the app sets.
package imip.com.csd.modle;

public class ImipOptions {
    public String appkey;
    public String tenantId;
    public String kefuRestServer;
    public String restServer;
    public String chatServer;
    public int chatPort;
    public boolean consoleLogEnable;
    public String kefuServiceId;
    public String userName;
    public int channelId;
}
