// Stand-in for the Taboola SDK (a recommendations and ad service, not rebuilt here): told whether a fetch brought content
// or why it failed.
package com.taboola.android.listeners;

import com.taboola.android.TaboolaWidget;

public interface TaboolaDetectAdEventsListener {
  void onTaboolaDidReceiveAd(TaboolaWidget taboolaWidget);

  void onTaboolaDidFailAd(String errorReason);
}
