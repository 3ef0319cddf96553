/*
 * Holds the settings for one channel: on/off switches, a server address and key, and retry and age
 * limits. The constructor creates a fresh flag set and turns enabled on.
 */
package app.config;

public class ChannelConfig
{
    public boolean maintEnabled;

    public boolean operEnabled;

    public String serverUrl;

    public String serverKey;

    public int retryCount;

    public int timeoutDays;

    public ConfigFlags flags;

    public boolean enabled;

    public ChannelConfig() {
        this.flags = new ConfigFlags();
        this.enabled = true;
    }
}
