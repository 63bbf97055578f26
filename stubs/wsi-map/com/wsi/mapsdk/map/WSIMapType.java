// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): the base map's style.
package com.wsi.mapsdk.map;

public enum WSIMapType {
  LIGHT, SATELLITE;

  /** The type of that name, whatever its case; null if there is none. */
  public static WSIMapType fromName(String name) {
    for (WSIMapType type : values()) {
      if (type.name().equalsIgnoreCase(name)) {
        return type;
      }
    }
    return null;
  }
}
