// Stand-in for React Native (the real artifact cannot load its native libraries here): a view manager whose views lay out no children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {}
