/*
 * Groups one ChannelConfig per channel type and resolves a channel name to its config.
 */
package app.config;

public class ConfigGroup
{
    public ChannelConfig maint;

    public ChannelConfig oper;

    public ChannelConfig diffPrivacy;

    public ChannelConfig preIns;

    /**
     * Matching is exact and case-sensitive against the four lowercase names. Any other name
     * returns null.
     */
    public ChannelConfig getChannel(String channelName) {
        if (channelName.equals("oper"))
            return this.oper;
        if (channelName.equals("maint"))
            return this.maint;
        if (channelName.equals("diffprivacy"))
            return this.diffPrivacy;
        if (channelName.equals("preins"))
            return this.preIns;
        return null;
    }

    public ConfigGroup(String groupId) {
    }

}
