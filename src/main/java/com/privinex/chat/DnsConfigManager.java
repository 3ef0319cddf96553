/*
 * Holds one process-wide config, read through the volatile field, with keep-alive time, request
 * freeze window and log-upload flag. loadLocalConfig restores it from JSON saved in
 * ChatPreferences. loadRemoteConfig fetches it from the client's DNS URL, skipping the fetch while
 * the last update is inside the freeze window, and then arms the countdown alarm. Both paths go
 * through updateConfig, which replaces the field and writes the same values back as JSON. The next
 * local load therefore reads what the last update wrote.
 */
package com.privinex.chat;

import android.text.TextUtils;

import com.privinex.log.ChatLogger;
import com.privinex.core.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsConfigManager {
    public static DnsConfigManager INSTANCE = new DnsConfigManager();
    /**
     * Null until a load succeeds; volatile so a config replaced on a callback thread is seen by
     * readers on other threads.
     */
    private volatile DnsConfig config;

    public class DnsConfig {
        public long connectKeepTime;
        public long freezeRequestTime;
        public String fileVersion;
        public long updateTime;
        public boolean uploadLogEnable;

        /**
         * Stamps the current time, so a freshly fetched config starts a new freeze window.
         */
        public DnsConfig(String fileVersion, long connectKeepTime, long freezeRequestTime, boolean uploadLogEnable) {
            this.fileVersion = fileVersion;
            this.connectKeepTime = connectKeepTime;
            this.freezeRequestTime = freezeRequestTime;
            this.updateTime = System.currentTimeMillis();
            this.uploadLogEnable = uploadLogEnable;
        }

        /**
         * Takes updateTime explicitly so a restored config keeps its original fetch time for the
         * freeze check.
         */
        public DnsConfig(String fileVersion, long connectKeepTime, long freezeRequestTime, long updateTime, boolean uploadLogEnable) {
            this.fileVersion = fileVersion;
            this.connectKeepTime = connectKeepTime;
            this.freezeRequestTime = freezeRequestTime;
            this.updateTime = updateTime;
            this.uploadLogEnable = uploadLogEnable;
        }
    }

    public DnsConfig getConfig() {
        return this.config;
    }

    public static DnsConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * force skips the freeze window; with no DNS URL nothing is loaded.
     */
    public void loadRemoteConfig(boolean force) {
        String dnsUrl = ChatClient.getInstance().getDnsUrl();
        if (dnsUrl == null) {
            return;
        }
        if (!force) {
            try {
                // With no config the elapsed time is measured from zero, so it is far larger than
                // any window.
                long currentTimeMillis = System.currentTimeMillis() - (this.config != null ? this.config.updateTime : 0L);
                long freezeRequestTime = this.config != null ? this.config.freezeRequestTime : 240000L;
                // Example: freeze 240000 ms (4 minutes) and last update 3 minutes ago gives 180000
                // < 240000, so no request; at 5 minutes it fetches. An updateTime of 0 always
                // fetches.
                if (this.config != null && this.config.updateTime > 0 && currentTimeMillis < freezeRequestTime) {
                    return;
                }
            } catch (Exception e) {
                // ignored: fall through and load from the server
            }
        }
        RestChatClient.loadDnsFromServer(dnsUrl, new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                ChatLogger.debug("chat_config", "load dns from remote fail : " + message);
            }

            public void parseDnsResponse(String response) {
                try {
                    ChatLogger.debug("chat_config", "asyncLoadServerDns: " + response);
                    // Expects the values under an "entity" object; a missing object or required
                    // key throws JSONException, caught below, and the current config stays
                    // unchanged.
                    JSONObject entity = new JSONObject(response).getJSONObject("entity");
                    String fileVersion = entity.getString("file_version");
                    String connectKeepTime = entity.getString("connect_keep_time");
                    long freezeRequestTime = 240000;
                    if (entity.has("freeze_request_time")) {
                        String freezeRequestMinutes = entity.getString("freeze_request_time");
                        try {
                            // The server sends minutes: "5" becomes 300000 ms. A non-numeric value
                            // keeps the 4-minute default.
                            freezeRequestTime = Long.parseLong( freezeRequestMinutes) * 60000;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    long keepAliveTime = Long.parseLong(connectKeepTime);
                    // The flag is true only when the field reads exactly "true"; an absent field
                    // means false.
                    DnsConfig remoteConfig = new DnsConfig(fileVersion, keepAliveTime, freezeRequestTime, "true".equals(entity.has("upload_log_enable") ? entity.getString("upload_log_enable") : "false"));
                    DnsConfigManager.this.updateConfig(remoteConfig);
                    ChatLogger.debug("chat_config", "dns load success: keepAliveTime:" + keepAliveTime + ", freezeRequestTime:" + freezeRequestTime + ",uploadLogEnable:" + remoteConfig.uploadLogEnable);
                    // A positive stored trigger time resumes the countdown at that time; zero
                    // starts a new one.
                    long triggerEventTime = ChatPreferences.getInstance().getTriggerEventTime();
                    if (triggerEventTime > 0) {
                        CountDownAlarm.getInstance().scheduleCountdown(triggerEventTime);
                    } else {
                        CountDownAlarm.getInstance().start();
                    }
                } catch (JSONException e) {
                    ChatLogger.debug("chat_config", "load remote dns config cannot parse json");
                }
            }

            @Override
            public void onSuccess(Object object) {
                parseDnsResponse((String) object);
            }
        });
    }

    public void loadLocalConfig() {
        // Only fills an empty config, so a config already fetched remotely is not replaced by the
        // stored one.
        if (this.config == null) {
            String serverJson = ChatPreferences.getInstance().getServerJson();
            if (serverJson != null) {
                try {
                    ChatLogger.debug("chat_config", "loadLocalDnsConfig: " + serverJson);
                    JSONObject json = new JSONObject(serverJson);
                    String fileVersion = json.optString("file_version");
                    // optLong gives 0 for missing keys, and an updateTime of 0 makes the next
                    // remote load fetch at once.
                    long keepAliveTime = json.optLong("connect_keep_time");
                    long updateTime = json.optLong("update_time");
                    long freezeRequestTime = 240000;
                    if (json.has("freeze_request_time")) {
                        // Read without conversion because updateConfig stores this value already
                        // in milliseconds.
                        freezeRequestTime = json.getLong("freeze_request_time");
                    }
                    boolean uploadLogEnable = json.has("upload_log_enable") ? json.optBoolean("upload_log_enable") : false;
                    this.config = new DnsConfig(fileVersion, keepAliveTime, freezeRequestTime, updateTime, uploadLogEnable);
                    // Writes the parsed values back to preferences in the same form.
                    updateConfig(this.config);
                    ChatLogger.debug("chat_config", "load dns config success:" + fileVersion + ", keepAliveTime:" + keepAliveTime + " ,freeRequestTime:" + freezeRequestTime + ",updateTime:" + updateTime + ",uploadLogEnable:" + uploadLogEnable);
                    // The message database is opened only once the client is initialized and a
                    // username is stored.
                    if (ChatClient.getInstance().isInitialized()) {
                        String username = ChatPreferences.getInstance().getUsername();
                        if (!TextUtils.isEmpty(username)) {
                            MessageDbManager.initDb(username);
                        }
                    }
                } catch (JSONException e) {
                    ChatLogger.debug("chat_config", "load local dns config cannot parse json");
                }
            }
        }
    }

    private void updateConfig(DnsConfig dnsConfig) {
        if (dnsConfig != null) {
            // Set before persisting, so the in-memory config changes even if building or saving
            // the JSON fails.
            this.config = dnsConfig;
            try {
                JSONObject json = new JSONObject();
                json.put("file_version", dnsConfig.fileVersion);
                json.put("connect_keep_time", dnsConfig.connectKeepTime);
                json.put("freeze_request_time", dnsConfig.freezeRequestTime);
                json.put("update_time", dnsConfig.updateTime);
                json.put("upload_log_enable", dnsConfig.uploadLogEnable);
                ChatPreferences.getInstance().setServerJson(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                ChatLogger.error("chat_config", "" + e.getMessage());
            }
        }
    }
}
