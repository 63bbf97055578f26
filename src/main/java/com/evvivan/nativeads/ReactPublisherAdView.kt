package com.evvivan.nativeads

import android.view.View
import android.widget.FrameLayout
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.evvivan.adlogger.AdLogger
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Holds one Ad Manager banner, requested by loadBanner with the props kept here, and sends the
 * banner's events to JS on this view's id.
 */
class ReactPublisherAdView(private val reactContext: ThemedReactContext) :
  FrameLayout(reactContext) {
  /**
   * Requested first. Null when its prop did not convert.
   */
  private var adSize: AdSize? = null
  private var validAdSizes: List<AdSize> = emptyList()
  private var adUnitID: String? = null
  /**
   * Amazon's bid is asked for only when both width and height are positive; 0 skips it.
   */
  private var amazonAdWidth = 0
  private var amazonAdHeight = 0
  private var adContentUrl: String? = null

  // Custom targeting, keyed by the prop names.
  private val targeting = linkedMapOf<String, String>()

  // The process name is the component id, so a new id makes a new logger in the same state.
  private var adLogger = AdLogger("", logToLogcat = true)

  fun setAdSizeRaw(sizeString: String) {
    adSize = convertAdSize(sizeString, reactContext)
  }

  fun setValidAdSizesRaw(sizeStrings: Sequence<String>) {
    // A size that does not convert is left out.
    validAdSizes = sizeStrings.mapNotNull { convertAdSize(it, reactContext) }.toList()
  }

  fun setAmazonAdWidth(width: Int) {
    amazonAdWidth = width
  }

  fun setAmazonAdHeight(height: Int) {
    amazonAdHeight = height
  }

  fun setAdUnitID(adUnitID: String) {
    this.adUnitID = adUnitID
  }

  fun setSubTopic(subTopic: String) {
    targeting["subTopic"] = subTopic
  }

  fun setPageId(pageId: String) {
    targeting["pageId"] = pageId
  }

  fun setComponentId(componentId: String) {
    targeting["componentId"] = componentId
    adLogger = AdLogger(componentId, adLogger.enabled, logToLogcat = true)
  }

  fun setDebuggerValue(debuggerValue: String) {
    // Any non-empty value starts and resets the log; otherwise logging is stopped.
    if (debuggerValue.isNotEmpty()) adLogger.startAndReset() else adLogger.stopAndCleanup()
  }

  fun setAdContentUrl(adContentUrl: String) {
    this.adContentUrl = adContentUrl
  }

  /**
   * Requests a banner with adSize first, then the valid sizes. With an Amazon size set, Amazon's
   * bid for it (slot: the ad unit) is asked for first; its key-values join the targeting.
   */
  fun loadBanner() {
    // Example: adSize 320x50 and valid sizes [300x250] give [320x50, 300x250]; with adSize null,
    // just [300x250].
    val sizes = listOfNotNull(adSize) + validAdSizes
    // With no size no request is made, and JS receives a failed load instead.
    if (sizes.isEmpty()) {
      adLogger.log("request", "adSizes", "none")
      sendEvent(EVENT_AD_FAILED_TO_LOAD, Arguments.createMap().apply {
        putString("error", "No valid ad size to request")
      })
      return
    }
    // An unset or non-positive Amazon dimension skips the bid and requests the banner straight
    // away.
    if (amazonAdWidth <= 0 || amazonAdHeight <= 0) {
      requestBanner(sizes, emptyMap())
      return
    }
    val amazonSize = DTBAdSize(amazonAdWidth, amazonAdHeight, adUnitID)
    adLogger.log("amazon", "request", amazonSize)
    DTBAdRequest().apply { setSizes(amazonSize) }.loadAd(object : DTBAdCallback {
      // A failed bid still requests the banner, only without Amazon key-values.
      override fun onFailure(adError: AdError) {
        adLogger.log("amazon", "failure", "${adError.code}: ${adError.message}")
        requestBanner(sizes, emptyMap())
      }

      override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        val params = dtbAdResponse.defaultDisplayAdsRequestCustomParams
        adLogger.log("amazon", "success", params)
        requestBanner(sizes, params)
      }
    })
  }

  private fun requestBanner(sizes: List<AdSize>, amazonParams: Map<String, List<String>>) {
    val builder = AdManagerAdRequest.Builder()
    // Prop targeting is added in the order each key was first set, before Amazon's values.
    targeting.forEach { (key, value) -> builder.addCustomTargeting(key, value) }
    amazonParams.forEach { (key, values) -> builder.addCustomTargeting(key, values) }
    // The content URL is sent only once its prop has been set.
    adContentUrl?.let { builder.setContentUrl(it) }
    val request = builder.build()

    // A fresh banner view per request, so a changed ad unit is used.
    removeAllViews()
    val adView = AdManagerAdView(reactContext)
    adView.setAdUnitId(adUnitID)
    // Order is kept: adSize, when set, is the first size offered.
    adView.setAdSizes(*sizes.toTypedArray())
    adView.setAdListener(bannerListener(adView))
    // JS receives the app event's name and info unchanged.
    adView.setAppEventListener { name, info ->
      adLogger.log("event", EVENT_APP_EVENT, "$name: $info")
      sendEvent(EVENT_APP_EVENT, Arguments.createMap().apply {
        putString("name", name)
        putString("info", info)
      })
    }
    addView(adView)

    // The log reads targeting back from the built request, so it shows what is actually sent.
    adLogger.with("request") {
      log("adUnitID", adUnitID)
      log("adSizes", sizes.joinToString(" "))
      request.customTargeting.keySet().forEach { log(it, request.customTargeting.getString(it)) }
      log("contentUrl", request.contentUrl)
    }
    // Loaded only after the listeners are set, so every callback of this load reaches them.
    adView.loadAd(request)
  }

  private fun bannerListener(adView: AdManagerAdView) = object : AdListener() {
    override fun onAdLoaded() {
      // The host lays out only its own views, so the banner is measured and placed here.
      val size = adView.adSize
      val width = size.getWidthInPixels(reactContext)
      val height = size.getHeightInPixels(reactContext)
      adView.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
      )
      adView.layout(0, 0, width, height)
      adLogger.log("event", EVENT_AD_LOADED, size)
      // Pixels are converted to dp for JS: 960 x 150 px at density 3 sends 320 x 50.
      val density = resources.displayMetrics.density
      // The size change is sent before the loaded event, so JS can size the host before it handles
      // the load.
      sendEvent(EVENT_SIZE_CHANGE, Arguments.createMap().apply {
        putDouble("width", (width / density).toDouble())
        putDouble("height", (height / density).toDouble())
      })
      sendEvent(EVENT_AD_LOADED, null)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
      adLogger.log("event", EVENT_AD_FAILED_TO_LOAD, loadAdError)
      sendEvent(EVENT_AD_FAILED_TO_LOAD, Arguments.createMap().apply {
        putString("error", loadAdError.message)
      })
    }

    override fun onAdOpened() {
      adLogger.log("event", EVENT_AD_OPENED, "")
      sendEvent(EVENT_AD_OPENED, null)
    }

    override fun onAdClosed() {
      adLogger.log("event", EVENT_AD_CLOSED, "")
      sendEvent(EVENT_AD_CLOSED, null)
    }
  }

  private fun sendEvent(name: String, event: WritableMap?) {
    // Events are addressed by this view's id, which is the React tag JS registered the handlers
    // on.
    reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, event)
  }
}
