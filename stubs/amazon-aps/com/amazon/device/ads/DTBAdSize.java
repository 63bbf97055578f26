// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): the size of a display bid asked for and its slot.
package com.amazon.device.ads;

public class DTBAdSize {
  private final int width;
  private final int height;
  private final String slotUUID;

  public DTBAdSize(int width, int height, String slotUUID) {
    this.width = width;
    this.height = height;
    this.slotUUID = slotUUID;
  }

  @Override
  public String toString() {
    return width + "x" + height + " (" + slotUUID + ")";
  }
}
