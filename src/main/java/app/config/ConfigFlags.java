/*
 * Plain mutable holder of boolean switches and identifying strings for one channel, all left at
 * their defaults.
 */
package app.config;

public class ConfigFlags
{
    public boolean enabled;

    public boolean debugMode;

    public boolean strictMode;

    public boolean cacheEnabled;

    public String appId;

    public String appKey;

    public String channel;

    public String region;

    public ConfigFlags() {
    }

}
