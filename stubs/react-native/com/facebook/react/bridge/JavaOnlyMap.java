// Stand-in for React Native (the real artifact cannot load its native libraries here): a map held in Java; numbers are kept as JS keeps them, as doubles.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps values in memory with no native side. Unlike React Native's own JavaOnlyMap, which uses a
 * plain HashMap, this stub keeps keys in insertion order, so iteration, toString and toHashMap
 * follow put order.
 */
public class JavaOnlyMap implements WritableMap {
  private final Map<String, Object> mBacking = new LinkedHashMap<>();

  /** Builds a map from alternating keys and values. */
  public static JavaOnlyMap of(Object... keysAndValues) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.mBacking.put((String) keysAndValues[i], Arguments.toBridgeValue(keysAndValues[i + 1]));
    }
    return map;
  }

  @Override public boolean hasKey(String name) { return mBacking.containsKey(name); }
  @Override public boolean isNull(String name) { return mBacking.get(name) == null; }
  @Override public boolean getBoolean(String name) { return (Boolean) mBacking.get(name); }
  @Override public double getDouble(String name) { return ((Number) mBacking.get(name)).doubleValue(); }
  @Override public int getInt(String name) { return ((Number) mBacking.get(name)).intValue(); }
  @Override public String getString(String name) { return (String) mBacking.get(name); }
  @Override public ReadableArray getArray(String name) { return (ReadableArray) mBacking.get(name); }
  @Override public ReadableMap getMap(String name) { return (ReadableMap) mBacking.get(name); }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new LinkedHashMap<>();
    for (Map.Entry<String, Object> entry : mBacking.entrySet()) {
      map.put(entry.getKey(), Arguments.toJavaValue(entry.getValue()));
    }
    return map;
  }

  @Override public void putNull(String key) { mBacking.put(key, null); }
  @Override public void putBoolean(String key, boolean value) { mBacking.put(key, value); }
  @Override public void putDouble(String key, double value) { mBacking.put(key, value); }
  @Override public void putInt(String key, int value) { mBacking.put(key, (double) value); }
  @Override public void putString(String key, String value) { mBacking.put(key, value); }
  @Override public void putArray(String key, ReadableArray value) { mBacking.put(key, value); }
  @Override public void putMap(String key, ReadableMap value) { mBacking.put(key, value); }

  @Override
  public boolean equals(Object other) {
    return other instanceof JavaOnlyMap && mBacking.equals(((JavaOnlyMap) other).mBacking);
  }

  @Override
  public int hashCode() {
    return mBacking.hashCode();
  }

  @Override
  public String toString() {
    return mBacking.toString();
  }
}
