// Stand-in for the Taboola SDK (a recommendations and ad service, not rebuilt here): the widget keeps its setup and extra
// properties; a fetch with publisher and placement shows an empty widget and reports its height, otherwise the reason it failed.
package com.taboola.android;

import android.content.Context;
import android.widget.FrameLayout;
import com.taboola.android.listeners.TaboolaDetectAdEventsListener;
import com.taboola.android.listeners.TaboolaEventListener;
import java.util.HashMap;
import java.util.Map;

public class TaboolaWidget extends FrameLayout {
  private String publisher;
  private String mode;
  private String placement;
  private String pageType;
  private String pageUrl;
  private String targetType;
  private Map<String, String> extraProperties = new HashMap<>();
  private TaboolaEventListener taboolaEventListener;
  private TaboolaDetectAdEventsListener taboolaDetectAdEventsListener;

  public TaboolaWidget(Context context) {
    super(context);
  }

  public void setPublisher(String publisher) {
    this.publisher = publisher;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public void setPlacement(String placement) {
    this.placement = placement;
  }

  public String getPlacement() {
    return placement;
  }

  public void setPageType(String pageType) {
    this.pageType = pageType;
  }

  public void setPageUrl(String pageUrl) {
    this.pageUrl = pageUrl;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public void setExtraProperties(Map<String, String> extraProperties) {
    this.extraProperties = new HashMap<>(extraProperties);
  }

  public void setTaboolaEventListener(TaboolaEventListener listener) {
    taboolaEventListener = listener;
  }

  public void setTaboolaDetectAdEventsListener(TaboolaDetectAdEventsListener listener) {
    taboolaDetectAdEventsListener = listener;
  }

  /** No service answers here: the widget is emptied and measured at its width, and that height reported. */
  public void fetchContent() {
    String missing = isEmpty(publisher) ? "publisher" : isEmpty(placement) ? "placement" : null;
    if (missing != null) {
      if (taboolaDetectAdEventsListener != null) {
        taboolaDetectAdEventsListener.onTaboolaDidFailAd("Missing " + missing);
      }
      return;
    }
    removeAllViews();
    measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    // Only the resize is reported here; onTaboolaDidReceiveAd is never called, while the SDK calls
    // it once content arrives.
    if (taboolaEventListener != null) {
      taboolaEventListener.taboolaViewResizeHandler(this, getMeasuredHeight());
    }
  }

  private static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }
}
