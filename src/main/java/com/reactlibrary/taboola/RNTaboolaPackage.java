/*
 * PackageList returns this package for autolinking. createViewManagers builds a new
 * RNTaboolaViewManager on every call, and createNativeModules returns an immutable empty list.
 */
package com.reactlibrary.taboola;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the "RNTaboolaView" view manager; the library has no native module.
 */
public class RNTaboolaPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // singletonList is immutable, so callers cannot add managers to it.
        return Collections.<ViewManager>singletonList(new RNTaboolaViewManager());
    }
}
