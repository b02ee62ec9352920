package com.melsatix.alokiddy.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonHelper {

    /** The object under key as a map of its values; JSON null becomes null. */
    public static Map<String, Object> getMap(JSONObject object, String key) throws JSONException {
        JSONObject data = object.getJSONObject(key);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            Object value = data.get(name);
            map.put(name, value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
