// Stand-in for React Native (the real artifact cannot load its native libraries here): builds the maps and arrays that cross the bridge, and refuses values JS cannot take.
package com.facebook.react.bridge;

import android.os.Bundle;
import java.lang.reflect.Array;
import java.util.List;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  /** The arguments of a call to JS; each must be a value JS can take. */
  public static NativeArray fromJavaArgs(Object[] args) {
    return JavaOnlyArray.of(args);
  }

  /** A bundle as a JS object; a value of a type JS cannot take throws IllegalArgumentException. */
  public static WritableMap fromBundle(Bundle bundle) {
    WritableMap map = createMap();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value == null) {
        map.putNull(key);
      } else if (value.getClass().isArray()) {
        map.putArray(key, fromArray(value));
      } else if (value instanceof String) {
        map.putString(key, (String) value);
      } else if (value instanceof Number) {
        if (value instanceof Integer) {
          map.putInt(key, (Integer) value);
        } else {
          map.putDouble(key, ((Number) value).doubleValue());
        }
      } else if (value instanceof Boolean) {
        map.putBoolean(key, (Boolean) value);
      } else if (value instanceof Bundle) {
        map.putMap(key, fromBundle((Bundle) value));
      } else if (value instanceof List) {
        map.putArray(key, fromArray(((List<?>) value).toArray()));
      } else {
        throw new IllegalArgumentException("Could not convert " + value.getClass());
      }
    }
    return map;
  }

  /** An array of strings, numbers, booleans or bundles as a JS array. */
  public static WritableArray fromArray(Object array) {
    WritableArray result = createArray();
    for (int i = 0; i < Array.getLength(array); i++) {
      Object value = Array.get(array, i);
      if (value instanceof Bundle) {
        result.pushMap(fromBundle((Bundle) value));
      } else {
        ((JavaOnlyArray) result).pushValue(toBridgeValue(value));
      }
    }
    return result;
  }

  static Object toBridgeValue(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean
        || value instanceof ReadableMap || value instanceof ReadableArray) {
      return value;
    }
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    throw new IllegalArgumentException("Could not convert " + value.getClass());
  }

  static Object toJavaValue(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    }
    if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    return value;
  }
}
