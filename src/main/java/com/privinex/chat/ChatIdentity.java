package com.privinex.chat;

/**
 * Identity information: organization name, app name, user name and resource
 *
 */
public final class ChatIdentity {
    /**
     * Plain holder with public fields and no checks.
     */
    public String orgName;
    public String appName;
    public String userName;
    public String resource;

    public ChatIdentity() {
    }
}
