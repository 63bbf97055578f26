// Stand-in for React Native (the real artifact cannot load its native libraries here): the app's hook to its host.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
