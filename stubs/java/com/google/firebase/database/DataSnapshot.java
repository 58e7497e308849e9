// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the value
// read at a path of the JSON tree (null when the path has no value).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The value as the given type: a JSON string, number or boolean converts to String, numbers and Boolean. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (type == String.class && (value instanceof Number || value instanceof Boolean)) {
            return (T) value.toString();
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Long.class) return (T) Long.valueOf(number.longValue());
            if (type == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (type == Double.class) return (T) Double.valueOf(number.doubleValue());
            if (type == Float.class) return (T) Float.valueOf(number.floatValue());
        }
        throw new ClassCastException("The value at this path (" + value + ") is not a " + type.getSimpleName());
    }
}
