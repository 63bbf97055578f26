package com.facebook.react;

import com.reactlibrary.taboola.RNTaboolaPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's autolinking list, as React Native's tooling generates it: the packages of the linked
 * native libraries that this project holds.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    // A mutable ArrayList, so callers can append packages; the list from Arrays.asList would
    // reject add.
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new RNTaboolaPackage()
    ));
  }
}
