package com.privinex.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class HtmlUtils {

    public static Hashtable<String, String> entities;

    static {
        entities = new Hashtable<String, String>();
        entities.put("&lt;", "<");
        entities.put("&gt;", ">");
        entities.put("&amp;", "&");
        entities.put("&#39;", "'");
        entities.put("&nbsp;", " ");
    }

    public static String unescape(String escaped) {

        Enumeration<String> keys = entities.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            escaped = escaped.replaceAll(key, entities.get(key));
        }
        return escaped;
    }
}
