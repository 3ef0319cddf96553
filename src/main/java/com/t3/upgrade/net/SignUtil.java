/*
 * Builds MD5 request signatures from the literal prefix SECRET, a caller-given timestamp and the
 * body. A JSON body with the exact UTF-8 JSON content type is parsed, and every map is rebuilt as
 * a key-sorted TreeMap by the two getValue overloads. The getSortedValues overloads then flatten
 * leaf values depth-first into "&v1&v2…". Form bodies contribute their values ordered by field
 * name, and any other body contributes its raw text. Parse errors are caught, and whatever was
 * built so far is kept.
 */
package com.t3.upgrade.net;

import android.text.TextUtils;

import app.log.CommonUtilsKt;
import app.common.AppCommonUtils;
import app.util.CommonHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SignUtil {
    private static final String TAG = "SignUtil";
    /**
     * Literal prefix placed first in every signature string.
     */
    private static final String SECRET = "SECRET";

    public static String getSignString(Request request, long timeStamp) throws IOException {
        // A request without a body gets no signature and returns null.
        if(request.body() == null) return null;
        MediaType bodyType = request.body().contentType();
        if (bodyType != null && bodyType.equals(MediaType.parse("application/json; charset=UTF-8"))) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = MediaType.parse("application/json; charset=UTF-8");
            if (contentType != null) {
                // The charset comes from the constant media type rather than the request, so it
                // resolves to UTF-8.
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            String result = buffer.readString(charset);
            result = sign(timeStamp,result);

            CommonUtilsKt.logDefault(TAG, "getSignString json: " + result);
            return AppCommonUtils.md5(result);
        } else if (request.body() instanceof FormBody) {
            StringBuilder sign = new StringBuilder();
            FormBody body = (FormBody) request.body();
            // 按参数的key排序，将各参数值以&拼接
            TreeMap<String, String> treeMap = new TreeMap<>();
            for (int bodyIndex = 0; bodyIndex < body.size(); bodyIndex++) {
                String name = body.encodedName(bodyIndex);
                String value = body.encodedValue(bodyIndex);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    treeMap.put(name, value);
                }
            }
            Collection<String> values = treeMap.values();
            for (String value : values) {
                // Each value gets a leading "&". Example: fields b=2, a=1 with timestamp 1000 give
                // "SECRET&1000&1&2". With no fields the result is "SECRET&1000".
                sign.append("&").append(value);
            }
            String signString = SECRET+"&"+timeStamp + sign.toString();
            CommonUtilsKt.logDefault(TAG, "getSignString FormBody: " + signString);
            return AppCommonUtils.md5(signString);

        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        // Any other body type signs the raw UTF-8 body text appended after the prefix and
        // timestamp parts built by CommonHelper.buildLongParts.
        String signString = CommonHelper.buildLongParts( SECRET+"&",timeStamp,"&").append(buffer.readUtf8()).toString();
        CommonUtilsKt.logDefault(TAG, "getSignString: " + signString);
        return AppCommonUtils.md5(signString);

    }


    /**
     * Appends "&value" for each leaf in the object's iteration order and recurses into nested
     * objects and arrays with no separator of their own. The key order is sorted only because
     * callers pass objects built from getValue's TreeMap. A JSON null appears as "&null".
     */
    private static String getSortedValues(JSONObject jsonObject) {
        StringBuilder sb = new StringBuilder();

        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);

                if (value instanceof JSONObject) {
                    //如果值是**JsonObject**，则递归拼接
                    sb.append(getSortedValues((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    //如果值是**JSONArray**，则递归拼接
                    sb.append(getSortedValues((JSONArray) value));
                } else {
                    //如果是基本类型，则添加到 StringBuilder
                    sb.append("&");
                    sb.append(value.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Copies the object into a TreeMap so that keys at every depth are sorted. Arrays are rebuilt
     * through the JSONArray overload. A JSONException stops iteration and returns the keys
     * gathered so far.
     */
    private static Map<String, Object> getValue(JSONObject object) {
        TreeMap<String, Object> maps = new TreeMap<>();
        try {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);

                if (value instanceof JSONObject) {
                    Map<String, Object> valueMap = getValue((JSONObject) value);
                    maps.put(key, valueMap);
                } else if (value instanceof JSONArray) {
                    JSONArray valueJson = getValue((JSONArray) value);
                    maps.put(key, valueJson);
                } else {
                    maps.put(key, value);
                }
            }
        } catch (JSONException e) {
        }
        return maps;
    }

    /**
     * Example: {"b":2,"a":{"d":"x","c":true}} with timestamp 1000 sorts to a{c,d}, b. The values
     * flatten to "&true&x&2", giving "SECRET&1000&true&x&2".
     */
    public static String sign(long timestamp, String postData) {
       return  SECRET+"&"+ timestamp + sign(postData);
    }

    /**
     * Input that is not JSON, or is a JSON primitive, is returned unchanged. Top-level arrays keep
     * their element order, and only the objects inside them are key-sorted.
     */
    private static String sign(String postData){
        try {
            JSONTokener jsonTokener = new JSONTokener(postData);
            Object object = jsonTokener.nextValue();
            if (object instanceof JSONObject){
                JSONObject jsonObject = (JSONObject) object;
                Map<String, Object> params = getValue(jsonObject);
                JSONObject json = new JSONObject(params);
                postData = getSortedValues(json);
            } else if (object instanceof JSONArray){
                JSONArray param = (JSONArray) object;
                String string = getSortedValues(getValue(param));
                postData = string;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }


    /**
     * Rebuilds the array in its original order, sorting the keys of object elements. Other
     * elements, nested arrays included, are copied as they are. On a JSONException the original
     * array is returned.
     */
    private static JSONArray getValue(JSONArray array){
        JSONArray objects = new JSONArray();

        array.toString();
        try {
            for (int i = 0; i < array.length(); i++) {
                Object element = array.get(i);
                if (element instanceof JSONObject){
                    Map<String, Object> valueMap = getValue(array.getJSONObject(i));
                    JSONObject jsonObject1 = new JSONObject(valueMap);
                    jsonObject1.toString();
                    objects.put(jsonObject1);
                } else {
                    objects.put(element);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return array;
        }


        objects.toString();
        return objects;
    }


    /**
     * A nested array inside an array is not flattened. It takes the else branch and is appended
     * whole, so [[1,2]] yields "&[1,2]".
     */
    private static String getSortedValues(JSONArray array){
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < array.length(); i++) {
                Object element = array.get(i);
                if (element instanceof JSONObject){
                    element.toString();
                    sb.append(getSortedValues((JSONObject) element));
                } else {
                    sb.append("&");
                    sb.append(element.toString());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


}
