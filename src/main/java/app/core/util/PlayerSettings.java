package app.core.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The media player's settings, one shared key/value table.
 */
public class PlayerSettings {
    private static final PlayerSettings INSTANCE = new PlayerSettings();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static PlayerSettings getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /** The value as text, or null when unset. */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    /** The value stored under the key, as text. */
    public String resolve(String key) {
        return getString(key);
    }
}
