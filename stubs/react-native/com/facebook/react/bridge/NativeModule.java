// Stand-in for React Native (the real artifact cannot load its native libraries here): a native module that JS reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
