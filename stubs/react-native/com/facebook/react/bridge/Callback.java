// Stand-in for React Native (the real artifact cannot load its native libraries here): a JS function handed to a native method.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
