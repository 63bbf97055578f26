// Stand-in for React Native (the real artifact cannot load its native libraries here): an array handed across the bridge.
package com.facebook.react.bridge;

public interface NativeArray extends ReadableArray {}
