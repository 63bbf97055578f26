// Stand-in for React Native (the real artifact cannot load its native libraries here): marks an interface whose calls go to JS.
package com.facebook.react.bridge;

public interface JavaScriptModule {}
