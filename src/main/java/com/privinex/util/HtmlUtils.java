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
        String amp = null;
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            if (key.equals("&amp;")) {
                amp = entities.get(key);
                continue;
            }
            escaped = escaped.replaceAll(key, entities.get(key));
        }
        if (amp != null) {
            escaped = escaped.replaceAll("&amp;", amp);
        }
        return escaped;
    }
}
