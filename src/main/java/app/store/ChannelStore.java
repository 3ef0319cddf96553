package app.store;

import app.config.ChannelConfig;
import app.config.ConfigGroup;
import app.config.ConfigManager;

/**
 * Looks up the settings that ConfigManager holds for one app and reporting channel.
 */
public class ChannelStore {

    /**
     * The settings of one channel ("oper", "maint", "diffprivacy" or "preins") of the app; null when
     * the app or the channel is unknown.
     */
    public static ChannelConfig getChannelConfig(String appId, String channel) {
        ConfigGroup group = ConfigManager.getInstance().getGroup(appId);
        return group == null ? null : group.getChannel(channel);
    }
}
