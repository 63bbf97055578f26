// Stand-in for React Native (the real artifact cannot load its native libraries here): the app-wide ReactContext that the host creates.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }
}
