/*
 * Copies the map into a LinkedHashMap, keeping the source's order, so it survives Intent
 * serialization. getStringMap returns that held copy itself, not another copy.
 */
package com.elteza.sdk.inner.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** Carries the ways to pay (way to pay, its label) in an Intent. */
public class SerializableMap implements Serializable {
    private final LinkedHashMap<String, String> stringMap;

    public SerializableMap(Map<String, String> stringMap) {
        this.stringMap = new LinkedHashMap<String, String>(stringMap);
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }
}
