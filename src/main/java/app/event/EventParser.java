/*
 * Turns a JSON array string of events into EventParser objects and stores them in a
 * caller-supplied map under the source id. Each element's content is decrypted with the device key
 * through CommonUtilsKt before it is stored. Session name and first-session flag are copied only
 * when the session key is present.
 */
package app.event;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.CommonUtilsKt;

public class EventParser extends BaseEvent2
{
    public static final int TYPE_DEFAULT = 0;

    /**
     * Leaves outputMap untouched when batchJson is empty, unparseable or an empty array. Otherwise
     * it puts an array under sourceId, and that array may hold partly filled events.
     */
    public static void parseEvents(String sourceId, String batchJson, Context context, Map<String, BaseEvent2[]> outputMap)
    {
        JSONArray jsonArray = null;
        List<EventParser> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(batchJson))
                jsonArray = new JSONArray(batchJson);
        } catch (JSONException ex) {
        }
        if (jsonArray == null || jsonArray.length() == 0)
            return;
        for (int i = 0; i < jsonArray.length(); i++)
        {
            EventParser event = new EventParser();
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                if (json != null)
                {
                    event.event = (json.getString("event") == null) ? "" : json.getString("event");
                    event.content = (json.getString("content") == null) ? "" : CommonUtilsKt.decryptWithDeviceKey(json.getString("content"), context);
                    event.eventTime = (json.getString("eventtime") == null) ? "" : json.getString("eventtime");
                    event.type = (json.getString("type") == null) ? "" : json.getString("type");

                    // This is a substring test on the serialized object, so the key text appearing
                    // anywhere, even inside a value, triggers the two reads below.
                    if (json.toString().contains("event_session_name"))
                    {
                        event.sessionName = json.getString("event_session_name");
                        event.firstSessionEvent = json.getString("first_session_event");
                    }
                    list.add(event);
                }
            } catch (JSONException ex) {
                // A missing key makes getString throw, so the event is still kept with whatever
                // fields were set before the failure. For example, a missing "type" keeps event,
                // content and eventTime.
                list.add(event);
            }
        }
        outputMap.put(sourceId, list.toArray(new EventParser[list.size()]));
    }
}
