/*
 * Builds and sends one upload batch for an app id and event type, and hands the records to a
 * fallback when sending fails. For preins only, run may first fetch and persist an upload URL. It
 * then reuses or renews the shared session id and its hash, and fills and signs an EventHeader. It
 * also gathers device identifiers and properties, drops events older than the channel's age limit,
 * and builds JSON whose event body is compressed and passed to aesEncryptBytes with the session
 * id. The whole JSON is compressed again and given to configHolder.send; unsent records go to
 * AdRedPacketsHolder.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.EncodingUtils;
import app.config.ChannelConfig;
import app.config.ConfigFlags;
import app.config.ConfigGroup;
import app.config.ConfigManager;
import app.core.AnalyticsCore;
import app.event.EventHeader;
import app.event.EventRecord;
import app.event.EventSource;
import app.identity.AnalyticsResult;
import app.log.CommonUtilsKt;
import app.report.SessionInfo;
import app.store.ChannelStore;
import app.stat.StatEvent;
import com.huawei.hianalytics.f.g.f_2;

public class ReportTask implements StatEvent
{
    public Context context;
    public List<EventSource> eventList;
    public String eventType;
    public DialogKeyListener configHolder;
    public String appId;
    /**
     * Only mode 2 makes run store the current app version. The constructor always overwrites the
     * -1 default.
     */
    public int mode = -1;

    @Override
    public void run() {
        // The URL lookup runs only for preins when no server URL is stored and urlPending is set.
        // On success the URL and its save time go to config flags and to the global_v2
        // preferences, and urlPending is cleared.
        if ("preins".equals(eventType)) {
            if (TextUtils.isEmpty(ChannelStore.getServerUrl())) {
                Context CTX = context.getApplicationContext();
                DialogKeyListener rptHelper = DialogKeyListener.getInstance(context);
                if (ConfigManager.getInstance().flags.urlPending) {
                    String isoCode = CommonUtilsKt.getSystemProperty("ro.product.CustCVersion", "");
                    Objects.requireNonNull(rptHelper);
                    String URL = null;
                    // With an empty customization property the request is skipped and URL stays
                    // null. Nothing is then stored and urlPending stays set for a later run.
                    if (!TextUtils.isEmpty(isoCode)) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("isoCode", isoCode);
                            String res = CommonUtilsKt.postJsonRequest("{url}/getServerInfo".replace("{url}", "https://metrics.data.hicloud.com:6447"), json.toString(), "POST", null).body;
                            // An empty response body or a JSON error leaves URL null.
                            if (!TextUtils.isEmpty(res))
                            {
                                JSONObject jsonObject = new JSONObject(res);
                                jsonObject.optString("resultcode");
                                URL = jsonObject.optString("serverUrl");
                            }
                        } catch (JSONException e) {
                        }
                    }
                    if (!TextUtils.isEmpty(URL)) {
                        ConfigManager.getInstance().flags.uploadUrl = URL;
                        SharedPreferences prefs = CommonUtilsKt.getPrefs(CTX, "global_v2");
                        CommonUtilsKt.putPrefValue(prefs, "upload_url", URL);
                        CommonUtilsKt.putPrefValue(prefs, "upload_url_time", System.currentTimeMillis());
                        ConfigManager.getInstance().flags.urlPending = false;
                    }
                }
            }
        }
        List<EventSource> eventList = this.eventList;
        String eventType = this.eventType;
        String appId = this.appId;

        // sessionInfo is shared through ReportState, so every task reuses the same session id
        // until that session is more than 12 hours old.
        SessionInfo sessionInfo = ReportState.getInstance().sessionInfo;
        String hash, sessionId;
        long now = sessionInfo.timestamp;
        // A timestamp of 0 means no session yet, so a new random 16-character key is made and its
        // f_2.a result is stored as sessionKey.
        if (now == 0L) {
            now = System.currentTimeMillis();
            sessionId = CommonUtilsKt.generateRandomKey16();
            hash = f_2.a(sessionId);
            sessionInfo.timestamp = now;
            sessionInfo.sessionId = sessionId;
            sessionInfo.sessionKey = hash;
        } else {
            now = System.currentTimeMillis();
            // 43200000 ms is 12 hours. With timestamp 1000, now 43201001 renews the session. A
            // reused session keeps its timestamp, so age counts from creation, not from the last
            // use.
            if (now - sessionInfo.timestamp > 43200000L) {
                sessionId = CommonUtilsKt.generateRandomKey16();
                hash = f_2.a(sessionId);
                sessionInfo.timestamp = now;
                sessionInfo.sessionId = sessionId;
                sessionInfo.sessionKey = hash;
            } else {
                sessionId = sessionInfo.sessionId;
                hash = sessionInfo.sessionKey;
            }
        }
        // 设置Header需要的信息
        EventHeader header = new EventHeader();
        header.hash = hash;
        header.deviceId = ChannelStore.getDeviceId();
        header.appId = appId;
        // The tag is "hmshi" + type + "qrt", for example "hmshimaintqrt" for maint.
        header.tag = new StringBuffer("hmshi").append(eventType).append("qrt").toString();

        AnalyticsCore.getInstance();
        ChannelConfig cfg = ChannelStore.getChannelConfig(appId, eventType);
        // A missing channel config counts as enabled, so uuid is included unless a config sets
        // enabled to false.
        boolean cfgEnabled = (cfg != null) ? cfg.enabled : true;
        String uuid = cfgEnabled ? ConfigManager.getInstance().flags.uuid : "";
        try
        {
            // Failures from a missing algorithm or native library are ignored and building the
            // upload continues.
            CommonUtilsKt.fillSignature(header.deviceId, uuid, new ContactInviteAction(header));
        } catch (NoSuchAlgorithmException | UnsatisfiedLinkError e)
        {
        }

        // 组装events_common
        Context context = AnalyticsCore.getInstance().context;
        String voCoreChannel = "";
        ConfigFlags voConfigFlags = ChannelStore.getConfigFlags(appId, eventType);
        // voCoreChannel, later sent as androidid, becomes the configured channel string when one
        // is set. Otherwise it becomes the Android ID, but only when cacheEnabled is on, and is
        // empty in all other cases.
        if (TextUtils.isEmpty(voConfigFlags != null ? voConfigFlags.channel : "")) {
            voConfigFlags = ChannelStore.getConfigFlags(appId, eventType);
            boolean cacheEnabled = voConfigFlags != null && voConfigFlags.cacheEnabled;
            if (cacheEnabled) {
                if (TextUtils.isEmpty(ConfigManager.getInstance().flags.androidId)) {
                    // The Android ID is cached in config flags. An empty cached value is fetched
                    // again on the next run because the check is isEmpty.
                    String androidId = (context == null) ? "" : Settings.Secure.getString(context.getContentResolver(), "android_id");
                    ConfigManager.getInstance().flags.androidId = androidId;
                }
                voCoreChannel = ConfigManager.getInstance().flags.androidId;
            } else {
                voCoreChannel = "";
            }
        } else {
            voConfigFlags = ChannelStore.getConfigFlags(appId, eventType);
            if (voConfigFlags != null) {
                voCoreChannel = voConfigFlags.channel;
            }
        }

        // obtain device id
        AnalyticsCore instance = AnalyticsCore.getInstance();
        AnalyticsCore.DeviceIdBuilder builder = new AnalyticsCore.DeviceIdBuilder(appId, eventType);
        AnalyticsResult result = builder.build(instance.context);

        String sn = "";
        String imei = "";
        String udid = "";
        // At most one of sn, imei and udid receives the builder's value, depending on its type. An
        // unknown type leaves all three empty.
        switch (result.type) {
            case SN:
                sn = result.value;
                break;
            case IMEI:
                imei = result.value;
                break;
            case UDID:
                udid = result.value;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(voCoreChannel)) {
            voCoreChannel = "";
        }
        AnalyticsCore.getInstance();
        // Recomputes uuid with the same enabled rule, then turns null into an empty string so the
        // JSON always gets a string.
        cfg = ChannelStore.getChannelConfig(appId, eventType);
        boolean cfgEnabled2 = (cfg != null) ? cfg.enabled : true;
        uuid = cfgEnabled2 ? ConfigManager.getInstance().flags.uuid : "";
        if (TextUtils.isEmpty(uuid)) {
            uuid = "";
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        AnalyticsCore.getInstance();
        ChannelStore.getChannelConfig(appId, eventType);
        ChannelStore.getChannelConfig(appId, eventType);
        if (udid == null) {
            udid = "";
        }

        String emuiVersion = ConfigManager.getInstance().flags.emuiVersion;

        Pair<String, String> mccAndMnc;
        AnalyticsCore core = AnalyticsCore.getInstance();
        core.getClass();

        String mccConfig;
        String mncConfig;

        ConfigGroup group = ConfigManager.getInstance().getGroup(appId);
        ChannelConfig groupCfg;
        boolean maintEnabled;
        // A missing group, or a type getChannel does not know, leaves maintEnabled false, and
        // empty codes are then sent.
        if (group != null && (groupCfg = group.getChannel(eventType)) != null) {
            maintEnabled = groupCfg.maintEnabled;
        }
        else {
            maintEnabled = false;
        }
        // Mobile country and network codes are sent only when the channel's maintEnabled is set.
        // Codes already cached in config flags are used when both are non-empty; otherwise they
        // are read from the SIM's network operator and cached.
        if (maintEnabled) {
            mccConfig = ConfigManager.getInstance().flags.mcc;
            mncConfig = ConfigManager.getInstance().flags.mnc;
            if (!TextUtils.isEmpty(mccConfig) && !TextUtils.isEmpty(mncConfig)) {
                mccAndMnc = Pair.create(mccConfig, mncConfig);
            }
            else {
                Context CTX = core.context;
                // A missing context or a phone-state permission that is not granted gives empty
                // codes.
                boolean noPermission = CTX == null
                        || CTX.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0;
                if (noPermission) {
                    mccAndMnc = Pair.create("", "");
                }
                else {
                    TelephonyManager telephonyManager = (TelephonyManager) CTX.getSystemService("phone");
                    if (telephonyManager == null) {
                        mccAndMnc = Pair.create("", "");
                    }
                    else {
                        int type = telephonyManager.getSimState();
                        if (type != 5) {
                            mccAndMnc = Pair.create("", "");
                        }
                        else {
                            String networkOperator = telephonyManager.getNetworkOperator();
                            if (TextUtils.isEmpty(networkOperator) || TextUtils.equals(networkOperator, "null")) {
                                mccAndMnc = Pair.create("", "");
                            }
                            else {
                                // The first three characters are the country code and the rest is
                                // the network code, so "12345" splits into "123" and "45". Three
                                // or fewer characters give empty codes.
                                if (networkOperator.length() > 3) {
                                    String mcc = networkOperator.substring(0, 3);
                                    String mnc = networkOperator.substring(3);
                                    mccAndMnc = Pair.create(mcc, mnc);
                                } else {
                                    mccAndMnc = Pair.create("", "");
                                }
                            }
                        }
                    }
                }
                // Empty results are cached too. Because the check above needs both codes
                // non-empty, the lookup runs again next time.
                ConfigManager.getInstance().flags.mcc = mccAndMnc.first;
                ConfigManager.getInstance().flags.mnc = mccAndMnc.second;
            }
        } else {
            mccAndMnc = Pair.create("", "");
        }
        mccConfig = mccAndMnc.first;
        mncConfig = mccAndMnc.second;

        String packageName = ChannelStore.getPackageName();
        // The app version is read from global_v2 before mode 2 writes it further down, so a mode-2
        // run sends the previously stored value and the new one takes effect on later runs.
        String appVersion = (String) CommonUtilsKt.getPrefValue(
                CommonUtilsKt.getPrefs(ReportState.getInstance().context, "global_v2"), "app_ver", "");
        String channel = "";
        // The channel name is looked up only for the four known types; any other type sends an
        // empty _channel.
        if (eventType.equals("oper") || eventType.equals("maint") || eventType.equals("diffprivacy") || eventType.equals("preins")) {
            channel = CommonUtilsKt.getChannelName(AnalyticsCore.getInstance().context, appId, eventType);
        }
        AnalyticsCore.getInstance();
        ChannelStore.getChannelConfig(appId, eventType);

        ArrayList<EventRecord> validEvents = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        // The default limit is 7 days in ms. A channel config replaces it with timeoutDays days: 3
        // gives 259200000, and 0 expires every event whose time is before now.
        long maxAgeMs = 7L * 86400000L; // default 7 days

        cfg = ChannelStore.getChannelConfig(appId, eventType);
        if (cfg != null)
            maxAgeMs = cfg.timeoutDays * 86400000L;
        for (EventSource event : eventList)
        {
            // Events with empty or unparseable times count as expired and are dropped here.
            if (!event.isExpired(currentTime, maxAgeMs)) {
                validEvents.add(event.toRecord());
            }
        }

        EventRecord[] events = validEvents.toArray(new EventRecord[validEvents.size()]);

        // Mode 2 stores the current app version name in ChannelStore and in the global_v2
        // preferences.
        if (this.mode == 2) {
            String version = CommonUtilsKt.getAppVersionName(this.context);
            ChannelStore.setAppVersion(version);
            CommonUtilsKt.putPrefValue(this.context.getSharedPreferences(CommonUtilsKt.getPrefsName(this.context, "global_v2"), Context.MODE_PRIVATE), "app_ver", version);
        }
        EventRecord[] records;
        // records is a separate copy of events and is what the fallback receives. An empty batch
        // makes run return before any JSON is built.
        if (events == null) {
            records = new EventRecord[0];
        } else {
            records = new EventRecord[events.length];
            System.arraycopy(events, 0, records, 0, events.length);
        }
        // no more messages to upload
        if (records.length == 0) return;

        // build JSON
        JSONObject rootJson;
        // events comes from toArray and is never null, so rootJson is always created.
        if (events == null) {
            rootJson = null;
        } else {
            rootJson = new JSONObject();
            try {
                JSONObject allEvents = new JSONObject();
                rootJson.put("header", header.toJson());

                JSONObject eventsCommon = new JSONObject();
                try {
                    // voCoreChannel goes out as androidid, and oaid and upid are always empty
                    // strings.
                    eventsCommon.put("androidid", voCoreChannel);
                    eventsCommon.put("imei", imei);
                    eventsCommon.put("uuid", uuid);
                    eventsCommon.put("udid", udid);
                    eventsCommon.put("oaid", "");
                    eventsCommon.put("upid", "");
                    eventsCommon.put("sn", sn);
                } catch (JSONException ignore) {
                }

                JSONObject deviceProps = new JSONObject();
                try {
                    deviceProps.put("_rom_ver", Build.DISPLAY);
                    deviceProps.put("_emui_ver", emuiVersion);
                    deviceProps.put("_model", Build.MODEL);
                    deviceProps.put("_mcc", mccConfig);
                    deviceProps.put("_mnc", mncConfig);
                    deviceProps.put("_package_name", packageName);
                    deviceProps.put("_app_ver", appVersion);
                    deviceProps.put("_lib_ver", "2.1.3.300");
                    deviceProps.put("_channel", channel);
                    deviceProps.put("_lib_name", "hianalytics");
                    deviceProps.put("_oaid_tracking_flag", "");
                } catch (JSONException ignore) {
                }

                eventsCommon.put("properties", deviceProps);
                ChannelStore.getChannelConfig(appId, eventType);
                String globalProps = "";
                if (!TextUtils.isEmpty(globalProps)) {
                    eventsCommon.put("events_global_properties", new JSONObject(globalProps));
                } else {
                    eventsCommon.put("events_global_properties", "");
                }
                allEvents.put("events_common", eventsCommon);

                JSONArray eventsArray = new JSONArray();
                // Each record is serialized with toJson(false), in the order left after filtering.
                for (EventRecord record : events) {
                    eventsArray.put(record.toJson(false));
                }
                allEvents.put("events", eventsArray);

                // The events JSON is compressed. It is then passed with the session id and 16
                // random bytes to aesEncryptBytes, and the random bytes are joined with the
                // encoded result to form the event field.
                byte[] combinedBytes = CommonUtilsKt.compressBytes(allEvents.toString().getBytes("UTF-8"));
                byte[] random16Bytes = CommonUtilsKt.generateRandomBytes16();

                String encryptedEvents;
                // If compression returns null or no random bytes are produced, the ciphertext is
                // empty, but the event field is still written from the random bytes and an empty
                // string.
                if (combinedBytes != null && sessionId != null && random16Bytes.length != 0) {
                    // encrypt the events with the session key
                    encryptedEvents = EncodingUtils.encode(
                            CommonUtilsKt.aesEncryptBytes(sessionId, random16Bytes, combinedBytes));
                } else {
                    encryptedEvents = "";
                }
                rootJson.put("event", CommonUtilsKt.concatEncodedBytes(random16Bytes, encryptedEvents));
            } catch (JSONException | UnsupportedEncodingException ignore) {
            }
        }

        // A JSON or encoding error above leaves rootJson holding whatever was put before the
        // error, such as only the header, and that object is still sent.
        boolean uploadSuccess = false;
        if (rootJson != null) {
            String jsonString = rootJson.toString();
            try {
                // The whole payload, including the already compressed event body, is compressed
                // again before sending.
                byte[] compressedData = CommonUtilsKt.compressBytes(jsonString.getBytes("UTF-8"));
                // send reports whether the upload succeeded. A false result or an encoding failure
                // triggers the fallback below.
                uploadSuccess = this.configHolder.send(compressedData, this.eventType, this.appId);
            } catch (UnsupportedEncodingException e1) {
                uploadSuccess = false;
            }
        }
        if (!uploadSuccess) {
            // On failure the age-filtered records go to AdRedPacketsHolder through dispatchEvent;
            // nothing in this method retries directly.
            CommonUtilsKt.dispatchEvent(new AdRedPacketsHolder(
                    this.context, records, this.appId, this.eventType));
        }
    }

    public ReportTask(Context context, List<EventSource> eventList, String eventType, String appId, int mode) {
        // The application context is kept instead of the caller's context, while configHolder is
        // obtained from the context exactly as it was passed.
        this.context = context.getApplicationContext();
        this.eventList = eventList;
        this.eventType = eventType;
        this.configHolder = DialogKeyListener.getInstance(context);
        this.appId = appId;
        this.mode = mode;
    }
}
