// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the value
// read at a path of the JSON tree (null when the path has no value).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The value as the given type; any JSON value reads as a String. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        return type.cast(type == String.class ? value.toString() : value);
    }
}
