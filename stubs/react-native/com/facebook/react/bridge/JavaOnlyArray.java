// Stand-in for React Native (the real artifact cannot load its native libraries here): an array held in Java; numbers are kept as JS keeps them, as doubles.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray, NativeArray {
  private final List<Object> mBacking = new ArrayList<>();

  /** Builds an array of the given values. */
  public static JavaOnlyArray of(Object... values) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (Object value : values) {
      // React Native's of keeps values as given; here numbers become doubles and types JS cannot
      // take throw IllegalArgumentException.
      array.mBacking.add(Arguments.toBridgeValue(value));
    }
    return array;
  }

  @Override public int size() { return mBacking.size(); }
  @Override public boolean isNull(int index) { return mBacking.get(index) == null; }
  @Override public boolean getBoolean(int index) { return (Boolean) mBacking.get(index); }
  @Override public double getDouble(int index) { return ((Number) mBacking.get(index)).doubleValue(); }
  @Override public int getInt(int index) { return ((Number) mBacking.get(index)).intValue(); }
  @Override public String getString(int index) { return (String) mBacking.get(index); }
  @Override public ReadableArray getArray(int index) { return (ReadableArray) mBacking.get(index); }
  @Override public ReadableMap getMap(int index) { return (ReadableMap) mBacking.get(index); }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : mBacking) {
      // Nested maps and arrays become HashMap and ArrayList here; React Native keeps them as they
      // are.
      list.add(Arguments.toJavaValue(value));
    }
    return list;
  }

  @Override public void pushNull() { mBacking.add(null); }
  @Override public void pushBoolean(boolean value) { mBacking.add(value); }
  @Override public void pushDouble(double value) { mBacking.add(value); }
  @Override public void pushInt(int value) { mBacking.add((double) value); }
  @Override public void pushString(String value) { mBacking.add(value); }
  @Override public void pushArray(ReadableArray array) { mBacking.add(array); }
  @Override public void pushMap(ReadableMap map) { mBacking.add(map); }

  void pushValue(Object value) { mBacking.add(value); }

  @Override
  public boolean equals(Object other) {
    return other instanceof JavaOnlyArray && mBacking.equals(((JavaOnlyArray) other).mBacking);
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
