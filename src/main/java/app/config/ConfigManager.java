package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of configuration; one instance is created lazily by getInstance.
 */
public final class ConfigManager
{
    /**
     * Read outside the lock in getInstance and volatile, so a thread skipping the lock sees
     * a fully constructed instance.
     */
    public static volatile ConfigManager instance;

    public AppConfig2 flags;

    /**
     * Static and shared by every instance, keyed by app id; this class never fills it.
     */
    public static Map<String, ConfigGroup> groups = new HashMap<>();

    public NoopConfig extra;

    public static final Object lock = new Object();
    public boolean dirty;

    /**
     * Double-checked creation: the inner null check stops two racing threads from both
     * constructing.
     */
    public static ConfigManager getInstance()
    {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an unknown app id.
     */
    public ConfigGroup getGroup(String appId) {
        return groups.get(appId);
    }
    public ConfigManager()
    {
        this.flags = new AppConfig2();
        this.extra = new NoopConfig();
        this.dirty = false;
    }
}
