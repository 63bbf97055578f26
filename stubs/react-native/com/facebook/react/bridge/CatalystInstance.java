// Stand-in for React Native (the real artifact cannot load its native libraries here): the bridge to JS. Every call of a JavaScriptModule method arrives here as
// callFunction(module, method, arguments).
package com.facebook.react.bridge;

import java.lang.reflect.Proxy;

public interface CatalystInstance {
  void callFunction(String module, String method, NativeArray arguments);

  /** A proxy whose calls reach callFunction with the interface's simple name as the module. */
  default <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    // New proxy per call; React Native caches one per interface.
    Object proxy = Proxy.newProxyInstance(
        jsInterface.getClassLoader(),
        new Class<?>[] {jsInterface},
        (self, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
          }
          String module = jsInterface.getSimpleName();
          callFunction(module, method.getName(), Arguments.fromJavaArgs(args == null ? new Object[0] : args));
          return null;
        });
    return jsInterface.cast(proxy);
  }
}
