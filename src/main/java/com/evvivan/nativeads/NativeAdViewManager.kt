/*
 * Exposes ReactPublisherAdView to React Native as RNTBannerView, mapping JS props onto its setters
 * and one command onto loadBanner, and declaring the bubbling events it may send. Each @ReactProp
 * method hands its value straight to the view; validAdSizes is first turned into a sequence of
 * strings.
 */
package com.evvivan.nativeads

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class NativeAdViewManager : SimpleViewManager<ReactPublisherAdView>() {
  override fun getName(): String = "RNTBannerView"

  override fun createViewInstance(reactContext: ThemedReactContext): ReactPublisherAdView {
    return ReactPublisherAdView(reactContext)
  }

  /**
   * JS sends the command by the name loadBanner, and the number mapped to it here is what
   * receiveCommand gets as commandId.
   */
  override fun getCommandsMap(): Map<String, Int> =
    mapOf("loadBanner" to COMMAND_LOAD_BANNER)

  /**
   * Ids other than COMMAND_LOAD_BANNER go to the base class, and args is not read for loadBanner.
   */
  override fun receiveCommand(root: ReactPublisherAdView, commandId: Int, args: ReadableArray?) =
    when (commandId) {
      COMMAND_LOAD_BANNER -> root.loadBanner()
      else -> super.receiveCommand(root, commandId, args)
    }

  /**
   * Each event is registered with its own name as the bubbled name, e.g. onAdLoaded maps to
   * {phasedRegistrationNames: {bubbled: onAdLoaded}}, so JS handler props use the same names.
   */
  override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
    return sequenceOf(
      EVENT_SIZE_CHANGE,
      EVENT_AD_LOADED,
      EVENT_AD_FAILED_TO_LOAD,
      EVENT_AD_OPENED,
      EVENT_AD_CLOSED,
      EVENT_APP_EVENT,
    ).map { it to mapOf("phasedRegistrationNames" to mapOf("bubbled" to it)) }.toMap()
  }

  @ReactProp(name = "adSize")
  fun setAdSize(view: ReactPublisherAdView, sizeString: String) {
    view.setAdSizeRaw(sizeString)
  }

  @ReactProp(name = "validAdSizes")
  fun setValidAdSizes(view: ReactPublisherAdView, sizesArray: ReadableArray) {
    // Null entries become empty strings, and the sequence is lazy, so entries are read only as the
    // view iterates it.
    view.setValidAdSizesRaw(sizesArray.stringSequence())
  }

  @ReactProp(name = "amazonAdWidth")
  fun setAmazonAdWidth(view: ReactPublisherAdView, amazonAdWidth: Int) {
    view.setAmazonAdWidth(amazonAdWidth)
  }

  @ReactProp(name = "amazonAdHeight")
  fun setAmazonAdHeight(view: ReactPublisherAdView, amazonAdHeight: Int) {
    view.setAmazonAdHeight(amazonAdHeight)
  }

  @ReactProp(name = "adUnitID")
  fun setAdUnitID(view: ReactPublisherAdView, adUnitID: String) {
    view.setAdUnitID(adUnitID)
  }

  @ReactProp(name = "subTopic")
  fun setSubTopic(view: ReactPublisherAdView, subTopic: String) {
    view.setSubTopic(subTopic)
  }

  @ReactProp(name = "pageId")
  fun setPageId(view: ReactPublisherAdView, pageId: String) {
    view.setPageId(pageId)
  }

  @ReactProp(name = "componentId")
  fun setComponentId(view: ReactPublisherAdView, componentId: String) {
    view.setComponentId(componentId)
  }

  @ReactProp(name = "debuggerValue")
  fun setDebuggerValue(view: ReactPublisherAdView, debuggerValue: String) {
    view.setDebuggerValue(debuggerValue)
  }

  @ReactProp(name = "adContentUrl")
  fun setAdContentUrl(view: ReactPublisherAdView, adContentUrl: String) {
    view.setAdContentUrl(adContentUrl)
  }
}
