package com.privinex.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

import com.privinex.exceptions.ChatException;
import com.privinex.core.callback.CallCallback;
import com.privinex.log.ChatLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message, including various types of messages, message status, etc.
 *
 */
public class ChatMessage implements Parcelable, Cloneable, Comparable {

    /**
     * Message status
     */
    public enum MessageStatus2 {
        /**
         * Sending succeeded.
         */
        SUCCESS,
        /**
         * Send failed.
         */
        FAIL,
        /**
         * Sending
         */
        INPROGRESS,
        /**
         * Created, not sent yet.
         */
        CREATE
    }

    /**
     * Message type
     */
    public enum MessageType3 {
        /**
         * Text Type
         */
        TXT,
        /**
         * Image Type
         */
        IMAGE,
        /**
         * video type
         */
        VIDEO,
        /**
         * Location
         */
        LOCATION,
        /**
         * Voice type
         */
        VOICE,
        /**
         * Attachment type, such as .doc, .pdf, .xls and other file types
         */
        FILE,

        /**
         * command message
         */
        CMD
    }

    /**
     * Message direction
     */
    public enum MessageDirection {
        /**
         * send
         */
        SEND,
        /**
         * receive
         */
        RECEIVE
    }

    /**
     * Callback attached to the message
     */
    public CallCallback payload;

    /**
     * Message sending status
     */
    public MessageStatus2 status = MessageStatus2.CREATE;
    /**
     * Whether it is a delivered message
     */
    public boolean delivered;
    public boolean received = false;
    public boolean sent = false;
    private boolean read;
    private transient int retryCount = 0;
    /**
     * message extends field
     */
    public Hashtable<String, Object> attributes = new Hashtable();

    private transient boolean local = false;
    private int version = 0;
    public MessageType3 type;
    private MessageDirection direction;
    /**
     * ID
     */
    private String msgId;
    /**
     * Local ID
     */
    private String localId;

    /**
     * timestamp of sending，in millisecond
     */
    public long timestamp;
    /**
     * From user
     */
    public String from;

    /**
     * Destination user
     */
    public String to;

    /**
     * body of the message
     */
    public BaseMessage body;


    /**
     * Reads fields in the exact order writeToParcel writes them: type, direction, ids, timestamp,
     * from, to, body, JSON objects, JSON arrays, then the remaining map. Any change to one side
     * must be mirrored on the other.
     */
    private ChatMessage(Parcel in) {
        // valueOf throws if the written name is no longer a constant of the enum, so renaming a
        // constant breaks reading parcels written under the old name.
        type = ChatMessage.MessageType3.valueOf(in.readString());
        direction = ChatMessage.MessageDirection.valueOf(in.readString());
        msgId = in.readString();
        localId = in.readString();
        timestamp = in.readLong();
        from = in.readString();
        to = in.readString();
        body = in.readParcelable(ChatMessage.class.getClassLoader());

        // The parcel always yields a fresh table, even when the sender had no attributes.
        attributes = new Hashtable<>();

        int jsonCount = in.readInt();
        for (int i = 0; i < jsonCount; ++i) {
            String key = in.readString();
            JSONObject jObj = null;
            // An entry whose JSON fails to parse is still kept under its key with a null value,
            // since Hashtable.put throws NullPointerException on null values, that entry aborts
            // reading the parcel.
            try {
                jObj = new JSONObject(in.readString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attributes.put(key, jObj);
        }
        int jsonArrayCount = in.readInt();
        for (int i = 0; i < jsonArrayCount; ++i) {
            String key = in.readString();
            JSONArray jObj = null;
            try {
                jObj = new JSONArray(in.readString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attributes.put(key, jObj);
        }
        // Non-JSON values come last, read with a null class loader, so only types the framework
        // can read without one survive the trip.
        Hashtable<String , Object> other = new Hashtable<String, Object>();
        in.readMap(other, null);
        attributes.putAll(other);
    }

    /**
     * create a message.
     *
     * @param type Message type.
     */
    public ChatMessage(MessageType3 type) {
        // The timestamp is taken at construction, so factory-made messages carry creation time
        // until setTimestamp overrides it.
        this.type = type;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Create a location message
     *
     * @param latitude        latitude
     * @param longitude       longitude
     * @param locationAddress address of the location
     * @param to              message recipient user name
     */
    public static ChatMessage createLocationMessage(double latitude, double longitude, String locationAddress, String to) {
        ChatMessage msg = createMessage(MessageType3.LOCATION);
        LocationMessageBody body = new LocationMessageBody(locationAddress, latitude, longitude);
        msg.setBody(body);
        msg.setTo(to);
        return msg;
    }

    /**
     * create a message.
     * @return message object.
     */
    public static ChatMessage createMessage(MessageType3 type) {
        // All outgoing factories go through here: direction SEND, sender is the current user, and
        // a random UUID becomes both msgId and, through setMsgId, localId.
        ChatMessage msg = null;
        msg = new ChatMessage(type);
        msg.direction = MessageDirection.SEND;
        msg.from = ChatClient.getInstance().getCurrentUser();
        msg.setMsgId(UUID.randomUUID().toString());
        return msg;
    }

    /**
     * The locally constructed voice file needs to pass in the voice file, voice time seconds
     *
     * @param localPath   The local storage path of the voice file. Returns null if it is empty or the file does not exist.
     * @param length      voice file record time length (second)
     * @param toUser      message recipient user name
     */
    public static ChatMessage createVoiceMessage(String localPath, int length, String toUser) {
        // Returns null rather than throwing, so callers must check the result before sending.
        if(TextUtils.isEmpty(localPath)) {
            String errorMsg = "voice filePath is null or empty";
            ChatLogger.error("Message", errorMsg);
            return null;
        }
        final File file = new File(localPath);
        if(!file.exists()) {
            String errorMsg = "voice file does not exists";
            ChatLogger.error("Message", errorMsg);
            return null;
        }
        final ChatMessage message = ChatMessage.createMessage(MessageType3.VOICE);
        final VoiceMessageBody body = new VoiceMessageBody(file, length);
        message.setBody(body);
        message.setTo(toUser);
        return message;
    }

    /**
     * Construct a text message
     *
     * @param content      content
     * @param toUser       receiver of the message
     */
    public static ChatMessage createTextMessage(String content, String toUser) {
        ChatMessage message = ChatMessage.createMessage(MessageType3.TXT);

        final TextMessageBody body;
        // A null or empty content becomes an empty string body, so the body text is never null.
        if (TextUtils.isEmpty(content)) {
            body = new TextMessageBody("");
        } else {
            body = new TextMessageBody(content);
        }
        message.setBody(body);
        message.setTo(toUser);
        return message;
    }

    /**
     * Build a video file message
     *
     * @param localPath     The path of local video file
     * @param thumbnailPath The local save path of the video thumbnail
     * @param videoLength   The length of time (seconds) in which the user recorded the video
     * @param toUser        Message recipient user name
     */
    public static ChatMessage createVideoMessage(String localPath, String thumbnailPath, int videoLength, String toUser) {
        // Unlike the voice factory, localPath is not checked for null or empty first; the File
        // constructor throws NullPointerException on null.
        final File file = new File(localPath);
        if(!file.exists()) {
            String errorMsg = "video file does not exist";
            ChatLogger.error("Message", errorMsg);
            return null;
        }
        final ChatMessage message = ChatMessage.createMessage(MessageType3.VIDEO);
        // The video size is taken from the file as it is now; later changes to the file are not
        // reflected.
        final VideoBody body = new VideoBody(localPath, thumbnailPath, videoLength, file.length());
        message.setBody(body);
        message.setTo(toUser);
        return message;
    }

    /**
     * Build an image file message
     *
     * @param localPath    The local path of the image
     * @param sendOriginalImage   Whether to send the original file
     * @param toUser       Message recipient user name
     */
    public static ChatMessage createImageMessage(String localPath, boolean sendOriginalImage, String toUser) {
        final File file = new File(localPath);
        if(!file.exists()) {
            String errorMsg = "image file does not exist";
            ChatLogger.error("Message", errorMsg);
            return null;
        }
        final ChatMessage message = ChatMessage.createMessage(MessageType3.IMAGE);
        final ImageMessageBody body = new ImageMessageBody(file);
        // The flag is kept on the body; this factory does not resize or copy the image.
        body.setSendOriginal(sendOriginalImage);
        message.setBody(body);
        message.setTo(toUser);
        return message;
    }

    /**
     * Create a received message, addressed to the current user.
     *
     * @param type   message type.
     */
    public static ChatMessage createReceivedMessage(MessageType3 type) {
        // No msgId is assigned here; the receiving side must set it, which also fills localId.
        ChatMessage msg = new ChatMessage(type);

        msg.direction = MessageDirection.RECEIVE;
        msg.to = ChatClient.getInstance().getCurrentUser();
        return msg;
    }

    /**
     * Create a live stream invitation message
     *
     * @param content message description
     * @param toUser receiver of message
     */
    public static ChatMessage createLiveStreamInvitation(String content, String toUser) {
        ChatMessage message = ChatMessage.createMessage(MessageType3.TXT);
        final TextMessageBody txtBody;
        // The body uses an empty string for missing content, but the "msg" field of the invitation
        // gets the raw content, which may be null.
        if (TextUtils.isEmpty(content)) {
            txtBody = new TextMessageBody("");
        } else {
            txtBody = new TextMessageBody(content);
        }
        message.setBody(txtBody);
        message.setTo(toUser);
        JSONObject jObj = new JSONObject();
        try {
            JSONObject json = new JSONObject();

            json.put("msg", content);
            // The app key is expected as "org#app". Without a "#" arr[1] throws
            // ArrayIndexOutOfBoundsException, which this catch does not handle.
            String[] arr = ChatClient.getInstance().getAppKey().split("#");
            json.put("orgName", arr[0]);
            json.put("appName", arr[1]);

            json.put("userName", ChatClient.getInstance().getCurrentUser());
            json.put("resource","mobile");
            json.put("isNewInvitation", true);


            jObj.put("liveStreamInvitation", json);

            // Both attributes are set only if building the JSON succeeds; on JSONException the
            // message is returned as a plain text message.
            message.setAttribute("msgtype", jObj);
            message.setAttribute("type", "rtcmedia/video");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Build an attachment message, such as doc, pdf and other file types.
     *
     * @param localPath Attachment file path
     * @param toUser    Message recipient user name
     */
    public static ChatMessage createFileMessage(String localPath, String toUser) {
        final File file = new File(localPath);
        if(!file.exists()) {
            String errorMsg = "file does not exist";
            ChatLogger.error("Message", errorMsg);
            return null;
        }
        final ChatMessage message = ChatMessage.createMessage(MessageType3.FILE);
        final LocalFileMessageBody body = new LocalFileMessageBody(file);
        message.setBody(body);
        message.setTo(toUser);
        return message;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Set message body
     * @param body message body
     */
    public void setBody(BaseMessage body) {
        this.body = body;
    }

    public void setDirection(MessageDirection direction) {
        this.direction = direction;
    }

    public void setStatus(MessageStatus2 status) {
        this.status = status;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Set message extension attribute
     * @param key attribute name
     * @param value attribute value
     */
    public void setAttribute(String key, Object value) {
        // Guards against attributes set to null through the public field.
        if(attributes == null)
            attributes = new Hashtable<String, Object>();
        attributes.put(key, value);
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Return whether the message has been read
     */
    public boolean isRead(){
        return read;
    }
    /**
     * Get message type
     */
    public MessageType3 getType() {
        return type;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setLocal(boolean isLocal) {
        this.local = isLocal;
    }

    /**
     * Get message body
     */
    public BaseMessage getBody() {
        return body;
    }

    /**
     * The first id given also becomes the local id; later calls change only msgId, so localId
     * keeps the id the message started with.
     */
    public void setMsgId(String id) {
        this.msgId = id;
        if (this.localId == null) {
            this.localId = id;
        }
    }

    public void setDelivered(boolean isDelivered) {
        this.delivered = isDelivered;
    }

    /**
     * Get the timestamp when this message is sent, in milliseconds since Unix.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setLocalId(String msgId) {
        this.localId = msgId;
    }

    /**
     * Get the integer attribute of the message
     *
     * @param key Attribute name
     * @throws ChatException if not exists.
     */
    public int getIntAttribute(String key) throws ChatException {
        // Only Integer, or a Long within int range, is accepted; e.g. 3000000000L fails, and
        // strings or doubles are never converted.
        Object val = attributes != null ? attributes.get(key) : null;
        if (val == null)
            throw new ChatException("attribute " + key + " not found");

        if (val instanceof Integer) {
            return (Integer) val;
        }

        if (val instanceof Long) {
            long longValue = (Long)val;
            if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE)
                return (int) longValue;
        }

        throw new ChatException("Value of attribute " + key + " to int fail");
    }

    /**
     * Get the message sender.
     */
    public String getFrom() {
        return from;
    }

    /**
     * Get the message recipient.
     */
    public String getTo() {
        return to;
    }

    /**
     * Get the string attribute of the message
     *
     * @param key Attribute name
     * @throws ChatException, if not exist
     */
    public String getStringAttribute(String key) throws ChatException {
        if (attributes == null || !attributes.containsKey(key)) {
            throw new ChatException("attribute " + key + " not found");
        }

        Object value = attributes.get(key);

        String stringValue = null;
        // JSON values are returned as their serialized text; any other type, such as a number,
        // throws.
        if (value instanceof String) {
            stringValue = (String) value;
        } else if (value instanceof JSONObject) {
            stringValue = value.toString();
        } else if (value instanceof JSONArray) {
            stringValue = value.toString();
        } else {
            throw new ChatException("attribute " + key + " not String type");
        }

        return stringValue;
    }

    /**
     * Get message id
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * Get a json object extended field; a string value is parsed as JSON.
     *
     * @param key Attribute name
     * @throws ChatException if not exist
     */
    public JSONObject getJsonObjectAttribute(String key) throws ChatException {
        if (attributes == null || !attributes.containsKey(key)) {
            throw new ChatException("attribute " + key + "  not found");
        }

        Object value = attributes.get(key);
        JSONObject result;

        if (value instanceof JSONObject) {
            result = (JSONObject) value;
        } else if (value instanceof String) {
            try {
                // A string value is parsed on every call and a new object is returned, so changes
                // to it are not stored back in the attributes.
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw new ChatException("attribute " + key + " not JSONObject type");
            }
        } else {
            throw new ChatException("attribute " + key + " not JSONObject type");
        }

        return result;
    }

    /**
     * get local message id
     */
    public String getLocalId() {
        return localId;
    }

    public MessageStatus2 getStatus() {
        return status;
    }

    /**
     * whether is a local message or not.
     */
    public boolean isLocal() {
        return this.local;
    }

    /**
     * Whether it is a delivered message
     */
    public boolean isDelivered() {
        return this.delivered;
    }

    public MessageDirection getDirection() {
        return direction;
    }

    /**
     * Get extension information of message
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Get official account information from the "weichat" attribute, or null if there is none.
     */
    public OfficialAccountInfo getOfficialAccount() {
        // Any missing or malformed part, including a missing "official_account_id", yields null
        // rather than an exception.
        if(attributes == null || !attributes.containsKey("weichat")){
            return null;
        }else {
            try {
                JSONObject data = getJsonObjectAttribute("weichat");
                if(data != null && data.has("official_account")) {
                    JSONObject accountData = data.getJSONObject("official_account");
                    OfficialAccountInfo accountInfo = new OfficialAccountInfo();

                    accountInfo.setOfficialAccountId(accountData.getString("official_account_id"));
                    if(accountData.has("name")) {
                        accountInfo.setName(accountData.getString("name"));
                    }
                    if(accountData.has("type")) {
                        accountInfo.setType(accountData.getString("type"));
                    }
                    if(accountData.has("img")) {
                        accountInfo.setImg(accountData.getString("img"));
                    }
                    return accountInfo;
                }
            }catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Get the marketing task id from the marketing component, or null if there is none.
     */
    public String getMarketingTaskId() {
        // Returns null on bad JSON as well as when no marketing component is present.
        String marketingJson = getMarketingJson();
        if(marketingJson != null) {
            try {
                JSONObject marketingObject = new JSONObject(marketingJson);
                return marketingObject.getString("marketing_task_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Get the json of the marketing component of the "weichat" attribute, or null if there is none.
     */
    public String getMarketingJson() {
        // Only returns the component when it holds "marketing_task_id", so getMarketingTaskId
        // finds that key whenever this is not null.
        if(attributes == null || !attributes.containsKey("weichat")) {
            return null;
        } else {
            try {
                JSONObject weichatObj = getJsonObjectAttribute("weichat");
                if (weichatObj != null && weichatObj.has("marketing")) {
                    JSONObject marketingObj = weichatObj.getJSONObject("marketing");
                    if(marketingObj != null && marketingObj.has("marketing_task_id")) {
                        return marketingObj.toString();
                    }
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * The server (kefu) message id of this message, or null; conversations keep it as their extra.
     */
    public String getExtra() {
        return ChatCallManager.getInstance().getKefuMsgId(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the attributes table, body and payload with the original.
        return super.clone();
    }


    @Override
    public int compareTo(Object object) {
        // Non-messages and messages with a zero timestamp compare as equal, so this order is not
        // transitive; sorting mixed zero and non-zero timestamps can give inconsistent results.
        if (!(object instanceof ChatMessage)) {
            return 0;
        }

        if (this.timestamp == 0 || ((ChatMessage)object).getTimestamp() == 0)
            return 0;

        if (this.timestamp > ((ChatMessage)object).getTimestamp())
            return 1;
        else if (this.timestamp < ((ChatMessage)object).getTimestamp())
            return -1;

        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type and direction must be non-null here, since name() is called on both.
        dest.writeString(type.name());
        dest.writeString(direction.name());
        dest.writeString(msgId);
        dest.writeString(localId);
        dest.writeLong(timestamp);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeParcelable(body, flags);

        // Attributes are split by kind because JSON values are written as text; null values are
        // skipped.
        ArrayList<Pair<String, JSONObject>> jobjKV = new ArrayList<>();
        ArrayList<Pair<String, JSONArray>> arrKV = new ArrayList<>();
        Hashtable<String, Object> otherKV = new Hashtable<>();
        // Throws NullPointerException if attributes was set to null.
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            if (entry.getValue() == null)
                continue;

            if (entry.getValue() instanceof JSONObject) {
                jobjKV.add(Pair.create(entry.getKey(), (JSONObject) entry.getValue()));
            } else if (entry.getValue() instanceof JSONArray) {
                arrKV.add(Pair.create(entry.getKey(), (JSONArray) entry.getValue()));
            } else {
                otherKV.put(entry.getKey(), entry.getValue());
            }
        }

        dest.writeInt(jobjKV.size());
        for (Pair<String, JSONObject> kv : jobjKV) {
            dest.writeString(kv.first);
            dest.writeString(kv.second.toString());
        }
        dest.writeInt(arrKV.size());
        for (Pair<String, JSONArray> kv : arrKV) {
            dest.writeString(kv.first);
            dest.writeString(kv.second.toString());
        }
        dest.writeMap(otherKV);
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    @Override
    public String toString() {
        // Throws NullPointerException if no body has been set.
        return new StringBuilder("msg{from:").append(from).append(", to:").append(to).append(" body:").append(body.toString()).toString();
    }
}
