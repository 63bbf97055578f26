// Stand-in for React Native (the real artifact cannot load its native libraries here): a package of modules installed straight into the JS engine.
package com.facebook.react.bridge;

import java.util.List;

public interface JSIModulePackage {
  /** jsContext is the JS engine's context: null here, where no JS engine runs. */
  List<Object> getJSIModules(ReactApplicationContext reactApplicationContext, Object jsContext);
}
