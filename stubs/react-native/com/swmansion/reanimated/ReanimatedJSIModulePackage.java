// Stand-in for react-native-reanimated's JSI package: it installs its bindings into the JS engine,
// and no JS engine runs here, so it installs none.
package com.swmansion.reanimated;

import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.Collections;
import java.util.List;

public class ReanimatedJSIModulePackage implements JSIModulePackage {
  @Override
  public List<Object> getJSIModules(ReactApplicationContext reactApplicationContext, Object jsContext) {
    return Collections.emptyList();
  }
}
