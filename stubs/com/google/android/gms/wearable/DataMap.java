// Stand-in for Google Play services' DataMap (see README).
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds values by key in a hash map; a missing or differently typed key reads as zero.
 */
public class DataMap {
    private final Map<String, Object> values = new HashMap<>();

    public DataMap() {
    }

    DataMap(DataMap other) {
        values.putAll(other.values);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer ? (Integer) values.get(key) : 0;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Float ? (Float) values.get(key) : 0f;
    }
}
